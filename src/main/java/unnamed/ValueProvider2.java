/*
 * Adds no members of its own; it only extends ik.
 */
package unnamed;

public interface ValueProvider2 extends ik {
}
