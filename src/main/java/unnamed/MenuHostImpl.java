package unnamed;

import android.view.Window;

/** A toolbar click listener that passes items to the window callback of its presenter. */
public class MenuHostImpl implements ToolbarMenuClickListener {
    public final Presenter presenter;

    public MenuHostImpl(Presenter presenter) {
        this.presenter = presenter;
    }

    /** Holds the window callback. */
    public static class Presenter {
        public Window.Callback listener;
    }
}
