/*
 * A mutable, serializable holder for one long, printed by toString as that number.
 */
package unnamed;

import java.io.Serializable;

public final class LongHolder implements Serializable {
    public long value;

    public LongHolder() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public LongHolder(int i) {
    }
}
