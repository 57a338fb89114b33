package welsara;

// Gives the players online now.
interface PlayerSource {
    Sender[] getOnlinePlayers();
}
