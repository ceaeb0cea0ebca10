package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * AsyncListDiffer's diff callback over its background task's lists (the old items and the new):
 * getNewListSize() returns the new size; getOldListSize() the old size.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    // AsyncListDiffer's diff task (not public); its lists and differ are read by name.
    public final Runnable diffHolder;

    public ListDiffCallback(Runnable holder) {
        this.diffHolder = holder;
    }

    @Override
    public final int getNewListSize() {
        return LibraryFields.newListOf(this.diffHolder).size();
    }

    @Override
    public final int getOldListSize() {
        return LibraryFields.oldListOf(this.diffHolder).size();
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        Runnable holder = this.diffHolder;
        Object oldItem = LibraryFields.oldListOf(holder).get(oldPosition);
        Object newItem = LibraryFields.newListOf(holder).get(newPosition);
        // Non-null pairs delegate to the item callback. Two nulls count as the same item; exactly
        // one null fails with AssertionError.
        if (oldItem != null && newItem != null) {
            return LibraryFields.itemCallbackOf(holder).areContentsTheSame(oldItem, newItem);
        }
        if (oldItem == null && newItem == null) {
            return true;
        }
        throw new AssertionError();
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        Runnable holder = this.diffHolder;
        Object oldItem = LibraryFields.oldListOf(holder).get(oldPosition);
        Object newItem = LibraryFields.newListOf(holder).get(newPosition);
        if (oldItem != null && newItem != null) {
            return LibraryFields.itemCallbackOf(holder).areItemsTheSame(oldItem, newItem);
        }
        // Unlike content equality, a pair with only one null returns false here instead of failing.
        if (oldItem == null && newItem == null) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getChangePayload(int oldPosition, int newPosition) {
        Runnable holder = this.diffHolder;
        Object oldItem = LibraryFields.oldListOf(holder).get(oldPosition);
        Object newItem = LibraryFields.newListOf(holder).get(newPosition);
        // A payload is computed only for non-null pairs; a null on either side fails.
        if (oldItem != null && newItem != null) {
            return LibraryFields.itemCallbackOf(holder).getChangePayload(oldItem, newItem);
        }
        throw new AssertionError();
    }
}
