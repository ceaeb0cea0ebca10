package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {
    void onCreateMenu(ActionMode mode);

    boolean onActionItemClicked(ActionMode mode, MenuItem item);
}
