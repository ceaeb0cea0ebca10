package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu presenter's state: its own menu, the callback, and the last submenu item selected. */
public class ActionModeHolder {
    public MenuBuilder mode;
    public Renderable callback;
    public int lastSelected;
}
