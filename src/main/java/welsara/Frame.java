package welsara;

// Stack map frame of a basic block; owner is the block the frame belongs to.
final class Frame {
    protected BasicBlock owner;
}
