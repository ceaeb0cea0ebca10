package unnamed;

/** A running action mode. */
public abstract class MenuSession extends androidx.appcompat.view.ActionMode {
}
