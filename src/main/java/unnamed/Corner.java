/*
 * Four rectangle corners; the ordinals run top-left, top-right, bottom-left, bottom-right.
 */
package unnamed;

public enum Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
