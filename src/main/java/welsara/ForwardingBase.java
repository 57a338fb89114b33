package welsara;

// Class-visitor base of the bytecode library: it is told of each method of a class and answers with the visitor of
// that method's code (none here).
abstract class ForwardingBase {
    private static String label = "";
    protected final int api;

    ForwardingBase(int api) {
        this.api = api;
    }

    public Batch queryValues(int access, String name, String descriptor, String signature, String... exceptions) {
        return null;
    }

    static String getLabel() {
        return label;
    }
}
