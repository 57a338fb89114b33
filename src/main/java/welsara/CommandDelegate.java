package welsara;

// What a DelegatingCommand hands its sender, name and arguments to.
interface CommandDelegate {
    void handle(Sender sender, String name, String[] args);
}
