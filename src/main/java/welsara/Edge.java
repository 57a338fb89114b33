package welsara;

// Control-flow edge between basic blocks: info is the edge kind or stack size, next the block's following edge.
final class Edge {
    protected int info;
    protected BasicBlock successor;
    protected Edge next;
}
