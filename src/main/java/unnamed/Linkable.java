package unnamed;

/**
 * Lets one implementation be connected to another Linkable that is passed in.
 */
public interface Linkable {
    void link(Linkable state);
}
