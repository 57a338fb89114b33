package welsara;

import java.text.DecimalFormat;

final class NumberFormats {
	protected static transient String emptyText = "";
	protected static transient String emptyTextAlt = "";
	protected static transient String emptyTextExtra = "";
	protected static final transient DecimalFormat primaryFormat;
	protected static final transient DecimalFormat secondaryFormat;
	protected static final transient DecimalFormat tertiaryFormat;
	
	static {
		String encoded = "";
		char[] scratch = null;
		int keyId = 79;
		int key = 0;
		int pos = -1;

		int encodedLen = encoded.length();
		int chunkLen = 5;
		String[] results = {"", "", ""};
		int index = 0;

		// each chunk is XOR-decoded; the char after a chunk holds the next chunk's length
		if (encodedLen != 0)
		while (true) {
			pos += 1;
			scratch = encoded.substring(pos, pos + chunkLen).toCharArray();
			key = 0;
			do {
				int extra;
				switch (key % 7) {
					case 0: extra = 14; break;
					case 1: extra = 78; break;
					case 2: extra = 243; break;
					case 3: extra = 222; break;
					case 4: extra = 101; break;
					case 5: extra = 25; break;
					default: extra = 102; break;
				}
				scratch[key] = (char) (scratch[key] ^ (keyId ^ extra));
				key += 1;
			} while (key < scratch.length);

			results[index] = new String(scratch).intern();
			index += 1;

			pos = pos + chunkLen;
			if (pos < encodedLen) {
				chunkLen = encoded.charAt(pos);
				continue;
			} else {
				break;
			}
		}

		primaryFormat = new DecimalFormat(results[1]);
		secondaryFormat = new DecimalFormat(results[2]);
		tertiaryFormat = new DecimalFormat(results[0]);
	}

public static final String formatPrimary(double d) {
    { return primaryFormat.format(d); }
  }

  public static final String formatSecondary(double d) {
    { return secondaryFormat.format(d); }
  }
}
