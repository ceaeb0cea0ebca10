/*
 * Holds a closed state with an optional failure cause; equality and hash code depend only on that
 * cause, so two instances with a null cause are equal and hash to 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClosedState {
    public final Throwable cause;

    public ClosedState(Throwable th) {
        this.cause = th;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClosedState) && Intrinsics.areEqual(this.cause, ((ClosedState) obj).cause);
    }

    @Override
    public final int hashCode() {
        Throwable th = this.cause;
        if (th == null) {
            return 0;
        }
        return th.hashCode();
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ")";
    }
}
