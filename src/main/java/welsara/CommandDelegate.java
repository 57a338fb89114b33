package welsara;

// What a DelegatingCommand hands its sender, name and arguments to.
interface CommandDelegate {
    void handle(PlayerRecord2 sender, String name, String[] args);
}
