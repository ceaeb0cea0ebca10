package unnamed;

/**
 * Trim-path settings: start, end and offset values plus an index and a flag. a() builds the WP
 * content for a layer.
 */
public final class TrimPathModifier implements Nj {
    public final int index;
    public final S9 start;
    public final S9 end;
    public final S9 offset;
    public final boolean flag;

    public TrimPathModifier(String name, int index, S9 start, S9 end, S9 offset, boolean flag) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.flag = flag;
    }

    @Override
    public final Fj a(cA host, Nz model, bd layer) {
        return new WP(layer, this);
    }

    @Override
    public final String toString() {
        // Prints only start, end and offset.
        return "Trim Path: {start: " + this.start + ", end: " + this.end + ", offset: " + this.offset + "}";
    }
}
