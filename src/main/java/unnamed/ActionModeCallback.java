/*
 * Callback pair that builds a menu and handles clicks on its items.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface ActionModeCallback {
    void onCreateMenu(MenuBuilder mode);

    boolean onActionItemClicked(MenuBuilder mode, MenuItem item);
}
