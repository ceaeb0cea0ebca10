/*
 * Mutable, serializable box for one boolean, which starts as false; toString prints the current
 * value.
 */
package unnamed;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
    public boolean value;

    public BooleanHolder() {}

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    /**
     * The int argument is ignored, so value stays false.
     */
    public BooleanHolder(int i) {}

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
