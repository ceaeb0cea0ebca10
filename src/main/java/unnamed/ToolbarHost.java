package unnamed;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

/** A toolbar's handling of its action menu clicks: menu entries first, then its listener. */
public class ToolbarHost implements ActionMenuHost {
    public final Toolbar d;
    public final CopyOnWriteArrayList menuEntries = new CopyOnWriteArrayList();
    public ToolbarMenuClickListener clickListener;

    public ToolbarHost(Toolbar toolbar) {
        this.d = toolbar;
    }
}
