package unnamed;

import java.io.Serializable;

/** A mutable float captured by a listener (like LongHolder for longs). */
public final class FloatBox implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
