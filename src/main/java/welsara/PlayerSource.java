package welsara;

// Gives the players online now.
interface PlayerSource {
    PlayerRecord2[] getPlayerEntries();
}
