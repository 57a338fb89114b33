package welsara;

final class ScaledTickTask extends Batch {
	@Override
    public final void process() {
        boolean active;
        try { active = state.source.isDebugEnabled(); } catch (RuntimeException e) { ErrorHandler.report(); throw e; }
        if (active) { state.source.log(prefix + state.values[0]); }
        boolean reached;
        try { reached = state.values[0] == state.lastModified; } catch (RuntimeException e) { ErrorHandler.report(); throw e; }
        if (reached) { state.flags[0] = true; }
        state.values[0] = 0L;
        super.process();
    }

	@Override
	public final void accumulate(int count) { state.values[0] += 1; state.values[0] *= count; super.accumulate(count); }

    ScaledTickTask(ConnectionState setup, int capacity) { super(capacity); this.state = setup; }
	static {
        // the stored prefix is XOR-masked per character
        char[] chars = "".toCharArray();
        int[] keys = {54, 152, 34, 76, 212, 125, 220};
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ (25 ^ keys[index % 7]));
        }
        prefix = new String(chars).intern();
    }
    private static final transient String prefix;
    protected final transient ConnectionState state;
}
