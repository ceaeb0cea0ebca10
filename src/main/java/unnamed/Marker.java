/*
 * Adds no members; it only extends Gp under a new type name.
 */
package unnamed;

public interface Marker extends Gp {
}
