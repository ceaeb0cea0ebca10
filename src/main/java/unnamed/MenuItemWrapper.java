package unnamed;

import android.view.MenuItem;

/**
 * Owner of the menu-item wrappers: wrap gives the wrapper that stands for a support menu item.
 */
public interface MenuItemWrapper {
    MenuItem wrap(MenuItem item);
}
