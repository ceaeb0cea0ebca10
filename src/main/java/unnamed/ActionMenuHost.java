package unnamed;

/** Handles clicks on the items of an action menu view. */
public interface ActionMenuHost {
}
