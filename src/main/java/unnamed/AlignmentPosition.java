/*
 * Three alignment choices plus a lazily created default. In PUBLICATION mode, concurrent first
 * reads may each run the ValueFactory.RESULT_BUILDER initializer, but only one result is kept.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum AlignmentPosition {
    BOTTOM,
    CENTER,
    RIGHT_BOTTOM;

    public static final AlignmentPositionCompanion Companion = new AlignmentPositionCompanion();
    public static final Lazy defaultPosition;

    AlignmentPosition() {
    }

    static {
        defaultPosition = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ValueFactory.RESULT_BUILDER);
    }
}
