/*
 * Applies adapter changes to a RecyclerView's own bookkeeping. It forwards edit steps to
 * recyclerView.q, shifts or flags the positions of item holders both among the children and in the
 * ViewRecycler cache, and finds a holder by layout position. It also starts appearance and
 * persistence animations on a DefaultAnimator. Methods that change positions mark recyclerView
 * state (k0.structureChanged, n0 or o0), and adds and moves also request a layout.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerViewUpdater {
    public final RecyclerView recyclerView;

    public RecyclerViewUpdater(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Forwards the step to the layout manager according to its type.
    public void dispatchUpdate(EditStep editStep) {
        // Type 1 reaches onItemsAdded, 2 onItemsRemoved, 4 onItemsUpdated and 8 onItemsMoved, each
        // given the step's from and to unchanged; any other type does nothing.
        int i2 = editStep.type;
        RecyclerView recyclerView = this.recyclerView;
        if (i2 != 1) {
            if (i2 == 2) {
                recyclerView.q.onItemsRemoved(editStep.from, editStep.to);
                return;
            } else if (i2 != 4) {
                if (i2 == 8) {
                    recyclerView.q.onItemsMoved(editStep.from, editStep.to);
                    return;
                }
                return;
            } else {
                recyclerView.q.onItemsUpdated(editStep.from, editStep.to);
                return;
            }
        }
        recyclerView.q.onItemsAdded(editStep.from, editStep.to);
    }

    // A matching holder whose view is hidden is only kept while searching, never returned.
    public ItemViewHolder findViewHolderForLayoutPosition(int position) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.i.getUnfilteredChildCount();
        ItemViewHolder found = null;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.i.getUnfilteredChildAt(i);
            ItemViewHolder holder = RecyclerView.M(child);
            // Removed holders and holders at other positions leave found as it was. The first
            // match whose view is not hidden stops the scan, while a hidden match is held and
            // replaced by any later match. E.g. with two children at position 5, hidden then
            // shown, the second is returned.
            if (holder == null || holder.isRemoved() || holder.position != position) {
                holder = found;
            } else {
                found = holder;
                if (!recyclerView.i.isHidden(found.itemView)) {
                    break;
                }
            }
            found = holder;
        }
        if (found == null) {
            return null;
        }
        if (recyclerView.i.isHidden(found.itemView)) {
            boolean z = RecyclerView.D0;
            return null;
        }
        return found;
    }

    public void onItemsChanged(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.i.getUnfilteredChildCount();
        // The range is half-open: positionStart 4 with itemCount 3 touches positions 4, 5 and 6.
        // If the sum overflows int, i2 goes negative and no holder matches.
        int i2 = positionStart + itemCount;
        for (int i3 = 0; i3 < childCount; i3++) {
            View child = recyclerView.i.getUnfilteredChildAt(i3);
            ItemViewHolder holder = RecyclerView.M(child);
            // Holders for which shouldIgnore is true are skipped; the others in range get flag 2,
            // the payload and dirty layout params.
            if (holder != null && !holder.shouldIgnore()) {
                int i4 = holder.position;
                if (i4 >= positionStart && i4 < i2) {
                    holder.addFlags(2);
                    holder.addChangePayload(payload);
                    ((ItemLayoutParams) child.getLayoutParams()).dirty = true;
                }
            }
        }
        ViewRecycler recycler = recyclerView.f;
        ArrayList arrayList = recycler.cachedViews;
        // The cache is walked from the end, so if recycleCachedViewAt drops an entry, the entries
        // still to visit keep their indices. Cached holders get flag 2 but no payload.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ItemViewHolder holder = (ItemViewHolder) arrayList.get(size);
            if (holder != null) {
                int i5 = holder.position;
                if (i5 >= positionStart && i5 < i2) {
                    holder.addFlags(2);
                    recycler.recycleCachedViewAt(size);
                }
            }
        }
        recyclerView.o0 = true;
    }

    public void offsetPositionsForAdd(int positionStart, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.i.getUnfilteredChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            ItemViewHolder holder = RecyclerView.M(recyclerView.i.getUnfilteredChildAt(i2));
            // Holders at or after positionStart move by itemCount: inserting 2 items at 3 moves
            // position 3 to 5 and leaves position 2 alone. Only shifts among the children set
            // k0.structureChanged.
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                if (RecyclerView.E0) {
                    holder.toString();
                }
                holder.offsetPosition(itemCount, false);
                recyclerView.k0.structureChanged = true;
            }
        }
        ViewRecycler recycler = recyclerView.f;
        ArrayList arrayList = recycler.cachedViews;
        int size = arrayList.size();
        for (int i3 = 0; i3 < size; i3++) {
            ItemViewHolder holder = (ItemViewHolder) arrayList.get(i3);
            // Cached holders shift the same way, but without a shouldIgnore test.
            if (holder != null && holder.position >= positionStart) {
                if (RecyclerView.E0) {
                    holder.toString();
                }
                holder.offsetPosition(itemCount, false);
            }
        }
        recyclerView.requestLayout();
        recyclerView.n0 = true;
    }

    // The moved item jumps to its new position; the items in between shift by one toward the vacated slot.
    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.i.getUnfilteredChildCount();
        // i6 is the shift for the holders in between, and [i7, i5] is the touched range. E.g. from
        // 2 to 5, position 2 goes to 5 and 3, 4, 5 become 2, 3, 4; from 5 to 2, position 5 goes to
        // 2 and 2, 3, 4 become 3, 4, 5. When from equals to, the one holder moves by 0.
        int i6 = 1;
        int i5 = from;
        int i7 = to;
        if (from < to) {
            i6 = -1;
            i5 = to;
            i7 = from;
        }
        for (int i2 = 0; i2 < childCount; i2++) {
            ItemViewHolder holder = RecyclerView.M(recyclerView.i.getUnfilteredChildAt(i2));
            if (holder != null) {
                int i3 = holder.position;
                if (i3 >= i7 && i3 <= i5) {
                    if (RecyclerView.E0) {
                        holder.toString();
                    }
                    if (holder.position == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(i6, false);
                    }
                    recyclerView.k0.structureChanged = true;
                }
            }
        }
        ViewRecycler recycler = recyclerView.f;
        recycler.getClass();
        int i9 = -1;
        int start;
        int end;
        if (from < to) {
            start = from;
            end = to;
        } else {
            end = from;
            start = to;
            i9 = 1;
        }
        ArrayList arrayList = recycler.cachedViews;
        int size = arrayList.size();
        for (int i4 = 0; i4 < size; i4++) {
            ItemViewHolder holder = (ItemViewHolder) arrayList.get(i4);
            if (holder != null) {
                int i11 = holder.position;
                if (i11 >= start && i11 <= end) {
                    if (i11 == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(i9, false);
                    }
                    if (RecyclerView.E0) {
                        holder.toString();
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.n0 = true;
    }

    public void animateAppearance(ItemViewHolder viewHolder, ItemPositionInfo preInfo, ItemPositionInfo postInfo) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.getClass();
        // The holder is made non-recyclable while it animates. recyclerView.P must be a
        // DefaultAnimator, or the cast throws ClassCastException.
        viewHolder.setIsRecyclable(false);
        DefaultAnimator animator = (DefaultAnimator) recyclerView.P;
        boolean z = true;
        // When preInfo is null, postInfo is never read. No earlier position, or the same left and
        // top, means a fade-in: the view is made fully transparent and queued as a pending
        // addition.
        if (preInfo == null || (preInfo.left == postInfo.left && preInfo.top == postInfo.top)) {
            animator.resetAnimation(viewHolder);
            viewHolder.itemView.setAlpha(0.0F);
            animator.pendingAdditions.add(viewHolder);
        } else {
            int i3 = preInfo.left;
            int i4 = preInfo.top;
            int i5 = postInfo.left;
            int i6 = postInfo.top;
            z = animator.animateMove(viewHolder, i3, i4, i5, i6);
        }
        // W() always runs after a queued addition, but after a move only when animateMove returns
        // true.
        if (z) {
            recyclerView.W();
        }
    }

    public void animatePersistence(ItemViewHolder holder, ItemPositionInfo preInfo, ItemPositionInfo postInfo) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.f.unscrapView(holder);
        recyclerView.h(holder);
        holder.setIsRecyclable(false);
        DefaultAnimator animator = (DefaultAnimator) recyclerView.P;
        animator.getClass();
        int i2 = preInfo.left;
        int i3 = preInfo.top;
        View view = holder.itemView;
        // preInfo must be non-null; when postInfo is absent, the view's current left and top are
        // the target.
        int left = postInfo == null ? view.getLeft() : postInfo.left;
        int top = postInfo == null ? view.getTop() : postInfo.top;
        boolean z = true;
        // A removed holder, or one that has not moved, is queued with the pending removals.
        // Otherwise the view is laid out at its new spot with its size kept, and animated from the
        // old one.
        if (holder.isRemoved() || (i2 == left && i3 == top)) {
            animator.resetAnimation(holder);
            animator.pendingRemovals.add(holder);
        } else {
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            z = animator.animateMove(holder, i2, i3, left, top);
        }
        if (z) {
            recyclerView.W();
        }
    }

    public void removeChildAt(int index) {
        RecyclerView recyclerView = this.recyclerView;
        View childAt = recyclerView.getChildAt(index);
        // recyclerView.r and clearAnimation run only when a child exists at index, but
        // removeViewAt is called either way.
        if (childAt != null) {
            recyclerView.r(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }
}
