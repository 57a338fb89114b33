package welsara;

import java.util.ArrayList;
import java.util.List;

final class EntryList {
	private final transient List entries = new ArrayList();
	private final transient int start;
	private final transient int end;
	protected static transient String emptyText = "";
	protected static transient String emptyTextAlt = "";
	
	public EntryList(int start, int end) {
		this.start = start;
		this.end = end;
	}
	
	public final void addEntry(String entry) {
		this.entries.add(entry);
	}
	
	public final int size() {
		return this.entries.size();
	}
	
	public final List getEntries() {
		return new ArrayList(this.entries);
	}
	
	public final int getStart() {
		return this.start;
	}
	public final int getEnd() {
		return this.end;
	}
}
