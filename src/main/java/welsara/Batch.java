package welsara;

// Method-visitor base of the bytecode library: accumulate is told of each instruction's opcode, process of the end
// of the method.
abstract class Batch {
    protected final int api;

    Batch(int api) {
        this.api = api;
    }

    public void accumulate(int opcode) {
    }

    public void process() {
    }
}
