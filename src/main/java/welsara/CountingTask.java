package welsara;

final class CountingTask extends Batch {
	@Override
	public final void accumulate(int count) { holder.ids[0] += 1; holder.ids[0] *= count; super.accumulate(count); }

    CountingTask(ParamQuery setup, int capacity) { super(capacity); this.holder = setup; }
    protected static transient String sqlPrefix = "";
    protected final transient ParamQuery holder;
}
