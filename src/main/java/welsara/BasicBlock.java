/*
 * Represents one block of emitted bytecode and the jumps that target it. emitJump writes a branch
 * offset into an OutputBuffer: the final value if the block's position is known, otherwise a -1
 * placeholder that is recorded in forwardReferences. resolve later fixes the block's position and
 * patches every recorded placeholder in the code array. After that, setBit can turn the same int
 * array into a bit set (flag 1024) that isBitSet and intersects read. merge uses those bits while
 * walking outgoing Edge chains, with nextBlock serving as a work stack.
 */
package welsara;

final class BasicBlock {
    protected transient int flags;
    protected transient int inputStackSize;
    protected transient int bytecodeOffset;
    private transient int forwardRefCount;
    private transient int[] forwardReferences;
    protected transient int outputStackSize;
    protected transient int stackDepth;
    protected transient Frame frame;
    protected transient BasicBlock successor;
    protected transient Edge outgoingEdges;
    protected transient BasicBlock nextBlock;

    public BasicBlock() {
    }

    final void emitJump(CodeWriter writer, OutputBuffer buffer, int offset, boolean wideJump) {
        try {
            // Flag 2 is set by resolve, so bytecodeOffset is final and the offset is written
            // directly, relative to the jump's own offset; for example, a block at 120 and a jump
            // at 100 give 20.
            if ((flags & 2) != 0) {
                if (wideJump) {
                    buffer.putInt(bytecodeOffset - offset);
                } else {
                    buffer.putShort(bytecodeOffset - offset);
                }
            } else if (wideJump) {
                // Wide references are stored as -1 - offset, so a jump at 0 becomes -1 and the
                // value is always negative, which is how resolve tells them from two-byte ones.
                // buffer.length before the put is where the placeholder starts.
                addForwardReference(-1 - offset, buffer.length);
                buffer.putInt(-1);
            } else {
                addForwardReference(offset, buffer.length);
                buffer.putShort(-1);
            }
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    private final void addForwardReference(int sourceOffset, int patchOffset) {
        try {
            // The array is created lazily and grows by six ints, that is three more source/patch
            // pairs, when full; entries are always appended in pairs.
            if (forwardReferences == null)
                forwardReferences = new int[6];
            if (forwardRefCount >= forwardReferences.length) {
                int[] currentReferences = forwardReferences;
                forwardReferences = new int[forwardReferences.length + 6];
                System.arraycopy(currentReferences, 0, forwardReferences, 0, currentReferences.length);
            }
            forwardReferences[forwardRefCount++] = sourceOffset;
            forwardReferences[forwardRefCount++] = patchOffset;
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    final boolean resolve(CodeWriter writer, int currentOffset, byte... data) {
        boolean fixupUnnecessary = false;
        // Marking the block resolved first means later emitJump calls for it write the final
        // offset instead of adding references.
        flags |= 2;
        bytecodeOffset = currentOffset;
        int referenceIndex = 0;
        while (referenceIndex < forwardRefCount) {
            int sourceOffset = forwardReferences[referenceIndex++];
            int patchOffset = forwardReferences[referenceIndex++];
            if (sourceOffset >= 0) {
                int relativeOffset = currentOffset - sourceOffset;
                try {
                    // An offset outside the signed 16-bit range cannot fit in two bytes, so the
                    // opcode just before the placeholder is rewritten (plus 49 when it is at most
                    // 168, otherwise plus 20) and true is returned; for example, source 10 and
                    // current 40000 give 39990.
                    if (relativeOffset < -32768 || relativeOffset > 32767) {
                        int currentOpcode = data[patchOffset - 1] & 255;
                        if (currentOpcode <= 168) {
                            data[patchOffset - 1] = (byte) (currentOpcode + 49);
                        } else {
                            data[patchOffset - 1] = (byte) (currentOpcode + 20);
                        }
                        fixupUnnecessary = true;
                    }
                } catch (RuntimeException e) {
                    ErrorHandler.handle();
                    throw e;
                }
                // Writes the offset big-endian; a value outside the 16-bit range keeps only its
                // low 16 bits here.
                data[patchOffset++] = (byte) (relativeOffset >>> 8);
                data[patchOffset] = (byte) relativeOffset;
            } else {
                // Undoes the -1 - offset encoding: a stored -101 (jump at 100) with current 300
                // gives 300 - 101 + 1 = 200.
                int wideOffset = currentOffset + sourceOffset + 1;
                data[patchOffset++] = (byte) (wideOffset >>> 24);
                data[patchOffset++] = (byte) (wideOffset >>> 16);
                data[patchOffset++] = (byte) (wideOffset >>> 8);
                data[patchOffset] = (byte) wideOffset;
            }
        }
        return fixupUnnecessary;
    }

    final BasicBlock getFrameBlock() {
        try {
            // Blocks that share a Frame report its owner; a block without a frame stands for
            // itself.
            return (frame != null) ? frame.owner : this;
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    final boolean isBitSet(long bitMask) {
        try {
            // Until setBit has run, the array still holds forward references, so bit queries
            // answer false. The high 32 bits of bitMask pick the int word and the low 32 bits are
            // the mask within it.
            if ((flags & 1024) == 0)
                return false;
            return (forwardReferences[(int) (bitMask >>> 32L)] & (int) bitMask) != 0;
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    final boolean intersects(BasicBlock other) {
        try {
            // Both blocks need bit sets. The loop indexes other's array by this array's length, so
            // both must have been sized with the same maxSize.
            if ((flags & 1024) != 0 && (other.flags & 1024) != 0) {
                for (int referenceIndex = 0; referenceIndex < forwardReferences.length; ++referenceIndex) {
                    if ((forwardReferences[referenceIndex] & other.forwardReferences[referenceIndex]) != 0)
                        return true;
                }
                return false;
            }
            return false;
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    final void setBit(long bitMask, int maxSize) {
        try {
            // The first call replaces any stored forward references with a bit set of (maxSize -
            // 1) / 32 + 1 words; for example, maxSize 70 gives 3 words.
            if ((flags & 1024) == 0) {
                flags |= 1024;
                forwardReferences = new int[(maxSize - 1) / 32 + 1];
            }
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
        forwardReferences[(int) (bitMask >>> 32L)] |= (int) bitMask;
    }

    // Walks every block reachable from this one, using nextBlock as a work stack.
    final void merge(BasicBlock candidate, long bitMask, int maxSize) {
        // Each popped block has its nextBlock cleared, and a successor is pushed only while its
        // nextBlock is null, which keeps it from being linked into the stack twice.
        BasicBlock stack = this;
        while (stack != null) {
            BasicBlock currentBlock = stack;
            stack = currentBlock.nextBlock;
            currentBlock.nextBlock = null;

            // With a candidate, flag 2048 marks visited blocks. A block with flag 256 whose bits
            // don't overlap the candidate's gets a new first edge that carries its outputStackSize
            // and points at the successor of the candidate's first edge, so
            // candidate.outgoingEdges must not be null.
            if (candidate != null) {
                if ((currentBlock.flags & 2048) != 0)
                    continue;
                currentBlock.flags |= 2048;
                if ((currentBlock.flags & 256) != 0 && !currentBlock.intersects(candidate)) {
                    Edge newEdge = new Edge();
                    newEdge.info = currentBlock.outputStackSize;
                    newEdge.successor = candidate.outgoingEdges.successor;
                    newEdge.next = currentBlock.outgoingEdges;
                    currentBlock.outgoingEdges = newEdge;
                }
            } else {
                // Without a candidate, the bit given by bitMask serves as the visited marker and
                // is set on every block reached.
                if (currentBlock.isBitSet(bitMask))
                    continue;
                currentBlock.setBit(bitMask, maxSize);
            }

            Edge currentEdge = currentBlock.outgoingEdges;
            while (currentEdge != null) {
                // When flag 128 is set, the second edge in the block's list is not followed.
                if ((currentBlock.flags & 128) == 0 || currentEdge != currentBlock.outgoingEdges.next) {
                    if (currentEdge.successor.nextBlock == null) {
                        currentEdge.successor.nextBlock = stack;
                        stack = currentEdge.successor;
                    }
                }
                currentEdge = currentEdge.next;
            }
        }
    }

    @Override
    public final String toString() {
        // Prints the identity hash in decimal, independent of any field values.
        return "" + System.identityHashCode(this);
    }
}
