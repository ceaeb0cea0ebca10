package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrenor.R;

import java.util.ArrayList;

/**
 * Lists every item except the currently selected one, which is hidden by shifting later positions
 * past it.
 */
public final class ItemAdapter extends BaseAdapter {
    public final SelectionHost owner;
    public int selectedIndex;

    public ItemAdapter(SelectionHost selectionHost) {
        this.selectedIndex = -1;
        this.owner = selectionHost;
        syncSelection();
    }

    public final void syncSelection() {
        HB source = this.owner.actionMode;
        Object obj = source.selectedItem;
        if (obj != null) {
            source.refreshItems();
            ArrayList list = source.items;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Matches by identity, not equals.
                if (list.get(i) == obj) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        // Reached when nothing is selected or the selection is no longer in the list.
        this.selectedIndex = -1;
    }

    @Override
    public final int getCount() {
        SelectionHost selectionHost = this.owner;
        HB source = selectionHost.actionMode;
        source.refreshItems();
        int size = source.items.size();
        selectionHost.getClass();
        int i = this.selectedIndex;
        // One fewer row while a selection exists.
        return i >= 0 ? size - 1 : size;
    }
    
    @Override
    public final long getItemId(int i) {
        return i;
    }
    
    @Override
    public final ModelItem getItem(int i) {
        SelectionHost selectionHost = this.owner;
        HB source = selectionHost.actionMode;
        source.refreshItems();
        ArrayList list = source.items;
        selectionHost.getClass();
        int selected = this.selectedIndex;
        // Skips the hidden selection. With selectedIndex 2, positions 0 and 1 map to 0 and 1, and
        // position 2 maps to 3.
        if (selected >= 0 && i >= selected) {
            i++;
        }
        return (ModelItem) list.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = view;
        if (inflate == null) {
            inflate = this.owner.inflater.inflate(R.layout.r_aaq, viewGroup, false);
        }
        ((ItemView) inflate).bind(getItem(i));
        return inflate;
    }
    
    @Override
    public final void notifyDataSetChanged() {
        // Recomputes selectedIndex before the views refresh, so count and positions match the
        // current selection.
        syncSelection();
        super.notifyDataSetChanged();
    }
}
