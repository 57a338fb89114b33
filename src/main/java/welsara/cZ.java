package welsara;

final class cZ
{
    protected final transient String name;
    
    protected cZ(final String s) {
        this.name = s;
    }
    
    public final boolean hasContent() {
        return false;
    }
    
    protected transient byte[] data;
    protected transient cZ parent;
    protected static transient String emptyText;
    protected static transient String blankText;
    protected static transient String spaceText;
    
    protected final BasicBlock[] getRules() {
        return null;
    }
    
    protected final cZ slice(final StreamReader streamReader, final int from, final int length, final char[] key, final int offset, final BasicBlock... array) {
        final cZ blob = new cZ(this.name);
        blob.data = new byte[length];
        System.arraycopy(streamReader.buffer, from, blob.data, 0, length);
        return blob;
    }
    
    static {
        emptyText = "";
        blankText = "";
        spaceText = "";
    }
}
