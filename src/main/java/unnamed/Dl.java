/*
 * Splits the input lazily, like a string split. Each hasNext or next computes at most one range,
 * which runs from the end of the previous match to just before the next match. The last range
 * always runs to the end of the input.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.ranges.IntRange;

/** Iterator of MatchSequence: yields the ranges between the matches that its matcher finds. */
public final class Dl implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    private final MatchSequence sequence;
    private int nextState = -1; // -1 unknown, 0 done, 1 an item is ready
    private int currentStartIndex;
    private int nextSearchIndex;
    private IntRange nextItem;
    private int counter;

    public Dl(MatchSequence sequence) {
        this.sequence = sequence;
        // The start is clamped into 0..input length, so the matcher never sees an index outside
        // the text.
        this.currentStartIndex = Math.max(0, Math.min(sequence.startIndex, sequence.input.length()));
        this.nextSearchIndex = this.currentStartIndex;
    }

    private void calcNext() {
        CharSequence input = sequence.input;
        if (nextSearchIndex < 0) {
            nextState = 0;
            nextItem = null;
            return;
        }
        int limit = sequence.limit;
        // With limit n, the n-th range is the rest of the input. For example, "a,b" split on ","
        // with limit 1 yields only 0..2.
        if ((limit > 0 && ++counter >= limit) || nextSearchIndex > input.length()) {
            nextItem = new IntRange(currentStartIndex, input.length() - 1);
            nextSearchIndex = -1;
        } else {
            Pair match = (Pair) sequence.matcher.invoke(input, nextSearchIndex);
            if (match == null) {
                nextItem = new IntRange(currentStartIndex, input.length() - 1);
                nextSearchIndex = -1;
            } else {
                int index = ((Number) match.getFirst()).intValue();
                int length = ((Number) match.getSecond()).intValue();
                nextItem = new IntRange(currentStartIndex, index - 1);
                currentStartIndex = index + length;
                // An empty match would be found again at the same place, so the search moves one
                // char on while the next range still starts at the match end.
                nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
            }
        }
        nextState = 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (nextState == -1) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        IntRange result = nextItem;
        nextItem = null;
        // Resetting to -1 makes the next call compute again. After the final range nextSearchIndex
        // is -1, so that call ends the iteration.
        nextState = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
