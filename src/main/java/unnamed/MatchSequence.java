package unnamed;

import java.util.Iterator;

public final class MatchSequence implements gL {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final Er matcher;

    public MatchSequence(CharSequence input, int startIndex, int limit, Er getNextMatch) {
        Gv.l(input, "input");
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.matcher = getNextMatch;
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a new iterator, so the sequence can be walked more than once.
        return new Dl(this);
    }
}
