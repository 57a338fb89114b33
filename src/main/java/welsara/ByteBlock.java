/*
 * Reads a byte array as a packed record starting at offset: one count byte, then a start/end byte
 * pair per group. toString turns each group into a short token chosen by its start value.
 */
package welsara;

final class ByteBlock {
	
	protected transient byte[] data;
	protected transient int offset;
	
	protected static transient String marker = "38659";
	
	ByteBlock(byte[] bytes, int index) {
		this.data = bytes;
		this.offset = index;
	}
	
	public final int count() {
		// The byte is sign-extended, so stored values above 127 read as negative counts.
		return data[offset];
	}
	
	public final int start(int group) {
		// Group g's pair sits at offset+1+2g and offset+2+2g; for example, group 2 reads offset+5
		// here and offset+6 in end.
		return data[offset + 2*group + 1];
	}
	
	public final int end(int group) {
		return data[offset + 2*group + 2];
	}
	
	@Override
	public final String toString() {
		int count = count();
		String label = ForwardingBase.getLabel();
		StringBuilder sb = new StringBuilder(count * 2);
		for (int c = 0; c < count; c++) {
			int state;
			// Any start value other than 0 to 3, including negative bytes, falls to state 4 and
			// prints '_'.
			switch (start(c)) {
				case 0:
					// '[' is appended here because state 0 prints nothing in the loop below.
					sb.append('[');
					state = 0;
					break;
				case 1:
					state = 1;
					break;
				case 2:
					state = 2;
					break;
				case 3:
					state = 3;
					break;
				default:
					state = 4;
					break;
			}
			// Without a label the states keep cycling
			while (true) {
				switch (state) {
					case 1:
						sb.append('.');
						break;
					case 2:
						sb.append('*');
						break;
					case 3:
						sb.append(end(c));
						break;
					case 4:
						sb.append('_');
						break;
					default:
						break;
				}
				// With a label present, each group emits exactly one token.
				if (label != null)
					break;
				state = (state + 1) % 5;
			}
		}
		return sb.toString();
	}
	
}
