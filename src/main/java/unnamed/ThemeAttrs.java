/*
 * Holds a one-entry attribute array for reading android:orientation from styled attributes.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] ORIENTATION_ATTRS = {android.R.attr.orientation};
}
