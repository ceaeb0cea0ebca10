/*
 * Mutable holder for a count, a scale factor and a unit type.
 */
package unnamed;

public final class DimensionValues {
    public int count;
    public float scale;
    public int unitType;
}
