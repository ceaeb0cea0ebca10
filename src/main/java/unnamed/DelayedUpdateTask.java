package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** Closes the menu after the hovered one, then opens the hovered item's submenu if it has one. */
public final class DelayedUpdateTask implements Runnable {
    public final CacheStore2 owner;
    public final UpdateEntry next;
    public final MenuUpdate item;
    public final MenuBuilder menu;

    public DelayedUpdateTask(CacheStore2 owner, UpdateEntry next, MenuUpdate item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.item.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            // 4 is FLAG_KEEP_OPEN_ON_SUBMENU_OPENED.
            menu.performItemAction(item, 4);
        }
    }
}
