package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** Told when a menu closes and when a submenu is selected. */
public interface Renderable {
    void onChildChanged(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onNodeSelected(MenuBuilder menu);
}
