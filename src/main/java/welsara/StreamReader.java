package welsara;

// Class-file reader of the bytecode library: holds the bytes of the class being read.
final class StreamReader {
    protected final byte[] buffer;

    StreamReader(byte[] buffer) {
        this.buffer = buffer;
    }
}
