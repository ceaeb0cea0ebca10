/*
 * tryAcquire succeeds only when the atomically accessed _state is null and then sets it to eV.k;
 * tryRelease clears it back to null and returns ChatUiHelpers.EMPTY_ARRAY.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class OnceState extends FlowSlot {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(OnceState.class, Object.class, "_state");
    private volatile Object _state;

    @Override
    public Wj[] tryRelease(SlotOwner op) {
        stateUpdater.set(this, null);
        return ChatUiHelpers.EMPTY_ARRAY;
    }

    @Override
    public boolean tryAcquire(SlotOwner op) {
        if(stateUpdater.get(this) != null) {
            return false;
        }

        stateUpdater.set(this, eV.k);
        return true;
    }
}
