package unnamed;

/** The menu an action mode shows. */
public interface ActionMenu extends android.view.Menu {
}
