package unnamed;

import android.view.MenuItem;
import androidx.appcompat.view.ActionMode;

public interface ActionModeCallback {
    void onCreateMenu(ActionMode mode);

    boolean onActionItemClicked(ActionMode mode, MenuItem item);
}
