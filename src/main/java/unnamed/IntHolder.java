/*
 * Serializable mutable int box whose toString prints only the bare value.
 */
package unnamed;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int value;

    public IntHolder() {}

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public IntHolder(int ignored) {}
}
