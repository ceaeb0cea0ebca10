package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The default equivalence of CollectingFlow: two keys are the same when they are equal. */
public final class IdentityMapper implements PairMapper {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    @Override
    public Object combine(Object previous, Object next) {
        return Intrinsics.areEqual(previous, next);
    }
}
