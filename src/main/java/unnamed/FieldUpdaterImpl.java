/*
 * Applies ChatUiHelpers' update operations to FutureState and WaiterNode. Link and thread updates
 * are plain field writes, and each compare-and-set checks and writes while holding the future's
 * monitor, so operations on the same future exclude one another.
 */
package unnamed;

public final class FieldUpdaterImpl extends ChatUiHelpers {
    @Override
    public final void onEdgeChanged(WaiterNode node, WaiterNode newNext) {
        node.next = newNext;
    }

    @Override
    public final void onEdgeNotified(WaiterNode node, Thread value) {
        node.thread = value;
    }

    @Override
    public final boolean offerItem(FutureState future, StateFlag expect) {
        // The new state is always CLAIMED; expect only decides whether the change happens.
        StateFlag update = StateFlag.CLAIMED;
        synchronized (future) {
            // The comparison is by reference, so an equal but distinct object does not match.
            if (future.state != expect) {
                return false;
            }
            future.state = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetSlot(FutureState future, Object expect, Object update) {
        synchronized (future) {
            if (future.slot != expect) {
                return false;
            }
            future.slot = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetPair(FutureState future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.head != expect) {
                return false;
            }
            future.head = update;
            return true;
        }
    }
}
