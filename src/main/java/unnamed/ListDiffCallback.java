package unnamed;

/**
 * Diff callback over the holder's lists: f holds the old items, g the new. B() returns the new
 * size; C() returns the old size.
 */
public final class ListDiffCallback extends Sk {
    public final cc diffHolder;

    public ListDiffCallback(cc holder) {
        this.diffHolder = holder;
    }

    @Override
    public final int B() {
        return this.diffHolder.g.size();
    }

    @Override
    public final int C() {
        return this.diffHolder.f.size();
    }

    @Override
    public final boolean h(int oldPosition, int newPosition) {
        cc holder = this.diffHolder;
        Object oldItem = holder.f.get(oldPosition);
        Object newItem = holder.g.get(newPosition);
        // Non-null pairs delegate to the item callback. Two nulls count as the same item; exactly
        // one null fails with AssertionError.
        if (oldItem != null && newItem != null) {
            return ((Gv) ((ec) holder.i).b.f).c(oldItem, newItem);
        }
        if (oldItem == null && newItem == null) {
            return true;
        }
        throw new AssertionError();
    }

    @Override
    public final boolean i(int oldPosition, int newPosition) {
        cc holder = this.diffHolder;
        Object oldItem = holder.f.get(oldPosition);
        Object newItem = holder.g.get(newPosition);
        if (oldItem != null && newItem != null) {
            return ((Gv) ((ec) holder.i).b.f).e(oldItem, newItem);
        }
        // Unlike item identity, a pair with only one null returns false here instead of failing.
        if (oldItem == null && newItem == null) {
            return true;
        }
        return false;
    }

    @Override
    public final Object w(int oldPosition, int newPosition) {
        cc holder = this.diffHolder;
        Object oldItem = holder.f.get(oldPosition);
        Object newItem = holder.g.get(newPosition);
        // A payload is computed only for non-null pairs; a null on either side fails.
        if (oldItem != null && newItem != null) {
            return ((Gv) ((ec) holder.i).b.f).w(oldItem, newItem);
        }
        throw new AssertionError();
    }
}
