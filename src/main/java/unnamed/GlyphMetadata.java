package unnamed;

/** The flatbuffer table of one emoji; one instance is reused per thread. */
public final class GlyphMetadata extends BufferTable {
    public final int kind;

    public GlyphMetadata(int kind) {
        this.kind = kind;
    }
}
