package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu presenter's callback: told when a menu closes (allMenusAreClosing when the whole chain
 * closes), and asked whether it handles a sub-menu being opened.
 */
public interface Renderable {
    void onChildChanged(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onNodeSelected(MenuBuilder menu);
}
