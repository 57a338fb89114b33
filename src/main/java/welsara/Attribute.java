package welsara;

final class Attribute
{
    protected final transient String name;
    
    protected Attribute(final String s) {
        this.name = s;
    }
    
    public final boolean hasContent() {
        return false;
    }
    
    protected transient byte[] data;
    protected transient Attribute parent;
    protected static transient String emptyText;
    protected static transient String blankText;
    protected static transient String spaceText;
    
    protected final BasicBlock[] getRules() {
        return null;
    }
    
    protected final Attribute slice(final StreamReader streamReader, final int from, final int length, final char[] key, final int offset, final BasicBlock... array) {
        final Attribute blob = new Attribute(this.name);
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
