package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;

/**
 * Presents an {@link Iterable} (kind 0) or an {@link Iterator} (any other kind) as a {@link Sequence}.
 */
public final class IterableWrapper implements Sequence {
    public final int kind;
    public final Object source;

    public IterableWrapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        // Kind 0 returns a fresh iterator on each call. Any other kind returns the same iterator,
        // so it can be walked only once.
        switch (kind) {
            case 0:
                return ((Iterable) source).iterator();
            default:
                return (Iterator) source;
        }
    }
}
