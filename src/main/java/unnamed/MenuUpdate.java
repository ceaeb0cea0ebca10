package unnamed;

/** The menu item a hover update is for. */
public interface MenuUpdate extends android.view.MenuItem {
}
