/*
 * Lists a ListMenuPresenter menu's non-action items while hiding the currently expanded item.
 * syncSelection records that item's position in selectedIndex. getCount shrinks by one while it is
 * set, and getItem shifts positions at or past it up by one to skip it. notifyDataSetChanged
 * resyncs first, so the count and positions match the menu.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import com.galrenor.R;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {
    public final ListMenuPresenter owner;
    public int selectedIndex;

    public ItemAdapter(ListMenuPresenter selectionHost) {
        this.selectedIndex = -1;
        this.owner = selectionHost;
        syncSelection();
    }

    public final void syncSelection() {
        MenuBuilder source = LibraryFields.menuOf(this.owner);
        Object obj = source.getExpandedItem();
        if (obj != null) {
            // Action flags decide which items count as non-action, so they are refreshed before
            // the list is read.
            source.flagActionItems();
            ArrayList list = source.getNonActionItems();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i) == obj) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        // Reached when no item is expanded or the expanded item is not among the non-action items.
        this.selectedIndex = -1;
    }

    @Override
    public final int getCount() {
        ListMenuPresenter selectionHost = this.owner;
        MenuBuilder source = LibraryFields.menuOf(selectionHost);
        source.flagActionItems();
        int size = source.getNonActionItems().size();
        selectionHost.getClass();
        int i = this.selectedIndex;
        return i >= 0 ? size - 1 : size;
    }
    
    @Override
    public final long getItemId(int i) {
        return i;
    }
    
    @Override
    public final MenuItemImpl getItem(int i) {
        ListMenuPresenter selectionHost = this.owner;
        MenuBuilder source = LibraryFields.menuOf(selectionHost);
        source.flagActionItems();
        ArrayList list = source.getNonActionItems();
        selectionHost.getClass();
        int selected = this.selectedIndex;
        // Skips the hidden item: with selectedIndex 2, position 2 maps to list index 3, while
        // positions 0 and 1 are unchanged.
        if (selected >= 0 && i >= selected) {
            i++;
        }
        return (MenuItemImpl) list.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = view;
        if (inflate == null) {
            // A recycled row is reused when one is given; only new rows are inflated, with the
            // presenter's inflater.
            inflate = LibraryFields.inflaterOf(this.owner).inflate(R.layout.r_aaq, viewGroup, false);
        }
        ((MenuView.ItemView) inflate).initialize(getItem(i), 0);
        return inflate;
    }
    
    @Override
    public final void notifyDataSetChanged() {
        syncSelection();
        super.notifyDataSetChanged();
    }
}
