/*
 * Holds one static one-element int array shared by every caller.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int[] attrs = {2130969025};
}
