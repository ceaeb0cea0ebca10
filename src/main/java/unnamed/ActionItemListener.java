package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** Hover over a menu item: schedule opening its submenu, or cancel a pending one. */
public interface ActionItemListener {
    void scheduleUpdate(MenuBuilder menu, MenuUpdate item);

    void cancelPendingUpdate(MenuBuilder menu, MenuItem item);
}
