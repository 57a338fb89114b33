package welsara;

// Method writer of the bytecode library (the code a jump label is written into).
final class CodeWriter {
}
