package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** One open menu in a cascade. */
public class UpdateEntry {
    public final MenuBuilder item;

    public UpdateEntry(MenuBuilder item) {
        this.item = item;
    }
}
