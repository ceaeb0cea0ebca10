/*
 * Sequence over a character input that stores a start index, a limit and a two-argument next-match
 * function, and builds a new Dl from itself for each iterator request.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class MatchSequence implements kotlin.sequences.Sequence {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final Function2 matcher;

    public MatchSequence(CharSequence input, int startIndex, int limit, Function2 getNextMatch) {
        Intrinsics.checkNotNullParameter(input, "input");
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.matcher = getNextMatch;
    }

    @Override
    public final Iterator iterator() {
        return new Dl(this);
    }
}
