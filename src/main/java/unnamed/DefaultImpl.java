/*
 * Concrete AtomicHelperBase subclass that adds no members and inherits all of its behaviour.
 */
package unnamed;

public final class DefaultImpl extends AtomicHelperBase {
}
