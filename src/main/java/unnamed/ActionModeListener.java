package unnamed;

/** Callback of an action mode: creation, preparation, item clicks and the end of the mode. */
public interface ActionModeListener {
    boolean onActionItemClicked(MenuSession mode, android.view.MenuItem item);

    boolean onCreateActionMode(MenuSession mode, ActionMenu menu);

    boolean onPrepareActionMode(MenuSession mode, ActionMenu menu);

    void onFinish(MenuSession mode);
}
