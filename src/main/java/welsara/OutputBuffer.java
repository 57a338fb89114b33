package welsara;

import java.util.Arrays;

// Growable byte buffer of the bytecode library; values are written big-endian.
final class OutputBuffer {
    protected byte[] data = new byte[64];
    protected int length;

    final void putShort(int value) {
        ensure(2);
        data[length++] = (byte) (value >>> 8);
        data[length++] = (byte) value;
    }

    final void putInt(int value) {
        ensure(4);
        data[length++] = (byte) (value >>> 24);
        data[length++] = (byte) (value >>> 16);
        data[length++] = (byte) (value >>> 8);
        data[length++] = (byte) value;
    }

    private void ensure(int size) {
        if (length + size > data.length) {
            data = Arrays.copyOf(data, Math.max(2 * data.length, length + size));
        }
    }
}
