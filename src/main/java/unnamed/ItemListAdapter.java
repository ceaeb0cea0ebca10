/*
 * Shows header and session rows in a RecyclerView, picking the layout and holder by item type. A
 * full bind sets a header's title or hands the session to its holder, while a partial bind reads
 * the first change payload to update only the title, pin or image of a session row. Selection is
 * tracked by session id: changing it finds the old and new rows by scanning the current list and
 * asks for both to be redrawn. The attached RecyclerView is held only between attach and detach.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenor.R;

import java.util.Iterator;
import java.util.List;

public final class ItemListAdapter extends ListAdapterBase {
    public final MenuPopupLambda longClickListener;
    public final ActionHandler clickListener;
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    public RecyclerView recyclerView;
    /**
     * Session id of the selected row; starts at -1 before any selection is made.
     */
    public long selectedId;

    public ItemListAdapter(ActionHandler onItemClick, MenuPopupLambda onItemLongClick) {
        super(new ItemDiffCallback(0));
        this.clickListener = onItemClick;
        this.longClickListener = onItemLongClick;
        this.selectedId = -1;
    }

    @Override
    public final int getItemViewType(int i) {
        DiffItem diffItem = (DiffItem) getItem(i);
        if (diffItem instanceof HeaderItem) {
            return 0;
        }
        if (diffItem instanceof SessionValue) {
            return 1;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        DiffItem diffItem = (DiffItem) getItem(i);
        if (diffItem instanceof HeaderItem) {
            HeaderItem headerItem = (HeaderItem) diffItem;
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) baseViewHolder;
            String str = headerItem.title;
            headerViewHolder.titleView.setText(str);
        } else if (diffItem instanceof SessionValue) {
            ((SessionViewHolder) baseViewHolder).bind(((SessionValue) diffItem).session);
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i, List list) {
        if (!list.isEmpty()) {
            DiffItem diffItem = (DiffItem) getItem(i);
            if (diffItem instanceof SessionValue) {
                SessionValue sessionValue2 = (SessionValue) diffItem;
                if (baseViewHolder instanceof SessionViewHolder) {
                    Object obj = list.get(0);
                    if (Intrinsics.areEqual(obj, "TITLE_CHANGED")) {
                        SessionViewHolder sessionViewHolder = (SessionViewHolder) baseViewHolder;
                        String str = sessionValue2.session.title;
                        sessionViewHolder.titleView.setText(str);
                    } else if (Intrinsics.areEqual(obj, "PIN_CHANGED")) {
                        SessionViewHolder sessionViewHolder2 = (SessionViewHolder) baseViewHolder;
                        boolean z = sessionValue2.session.pinned;
                        // Unpinned rows take no space.
                        sessionViewHolder2.pinView.setVisibility(z ? View.VISIBLE : View.GONE);
                    } else if (!Intrinsics.areEqual(obj, "IMAGE_FLAG_CHANGED")) {
                        ((SessionViewHolder) baseViewHolder).bind(sessionValue2.session);
                    } else {
                        boolean z2 = sessionValue2.session.imageFlag;
                        SessionViewHolder sessionViewHolder3 = (SessionViewHolder) baseViewHolder;
                        sessionViewHolder3.imageView.setImageResource(z2 ? R.drawable.ic_image_item : R.drawable.ic_chat);
                    }
                }
            }
        } else {
            onBindViewHolder(baseViewHolder, i);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // View type 0 inflates the header layout and 1 the session layout; inflating with
        // attachToRoot false leaves adding the view to the RecyclerView.
        if (i == 0) {
            View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.r_aeq, recyclerView, false);
            Intrinsics.checkNotNull(inflate);
            return new HeaderViewHolder(inflate);
        } else if (i != 1) {
            throw new IllegalArgumentException(PreconditionsUtil.concat("Unknown view type: ", i));
        } else {
            View inflate2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.r_aes, recyclerView, false);
            Intrinsics.checkNotNull(inflate2);
            return new SessionViewHolder(this, inflate2);
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /** The open chat's row is redrawn (its title or time changed) and drawn as selected. */
    public final void update(long id) {
        setSelectedId(id);
    }

    /** The same selection under the name the session code uses. */
    public final void setActiveSessionId(long id) {
        setSelectedId(id);
    }

    /** The open chat's row is drawn as selected; -1 selects none. */
    public final void setCurrentId(long id) {
        setSelectedId(id);
    }

    /**
     * Finds the old selection's position, then the new one, each by a linear scan over the current
     * list that matches only SessionValue rows by session id, giving -1 when absent. For a list
     * [header, session 5, session 7], moving the selection from 5 to 7 gives 1 and 2, and both
     * rows are notified; selecting the same id notifies one row twice.
     */
    public final void setSelectedId(long j) {
        List list = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list, "getCurrentList(...)");
        Iterator it = list.iterator();
        long j2 = this.selectedId;
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                DiffItem diffItem = (DiffItem) it.next();
                if ((diffItem instanceof SessionValue) && ((SessionValue) diffItem).session.id == j2) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        List list2 = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list2, "getCurrentList(...)");
        int i2 = 0;
        Iterator it2 = list2.iterator();
        while (true) {
            if (it2.hasNext()) {
                DiffItem diffItem2 = (DiffItem) it2.next();
                if ((diffItem2 instanceof SessionValue) && ((SessionValue) diffItem2).session.id == j) {
                    break;
                }
                i2++;
            } else {
                i2 = -1;
                break;
            }
        }
        // Stored only after the first scan, which must still see the previous id.
        this.selectedId = j;
        if (i != -1) {
            // A null payload reaches the three-argument onBindViewHolder as an empty list, so each
            // row gets a full bind; a row not found in the list is skipped.
            notifyItemRangeChanged(i, 1, null);
        }
        if (i2 != -1) {
            notifyItemRangeChanged(i2, 1, null);
        }
    }
}
