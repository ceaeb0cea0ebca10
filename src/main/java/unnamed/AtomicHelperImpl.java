/*
 * A final concrete subclass of AtomicHelperBase that inherits all behavior without change.
 */
package unnamed;

public final class AtomicHelperImpl extends AtomicHelperBase {
}
