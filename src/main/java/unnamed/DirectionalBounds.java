/*
 * Holds a pair of horizontal bounds and maps them to start and end by layout direction.
 * Integer.MIN_VALUE passed to setDimensions leaves the matching start or end unchanged, though
 * left and right are still stored.
 */
package unnamed;

public final class DirectionalBounds {
    public int left;
    public int right;
    public int start;
    public int end;
    public int startInset;
    public int endInset;
    public boolean hasBounds;
    public boolean isRtl;

    public final void setDimensions(int left, int right) {
        this.left = left;
        this.right = right;
        this.hasBounds = true;
        // isRtl must be set before the call. In RTL, right becomes start and left becomes end:
        // setDimensions(4, 8) gives start 8 and end 4.
        if (this.isRtl) {
            if (right != Integer.MIN_VALUE) {
                this.start = right;
            }
            if (left != Integer.MIN_VALUE) {
                this.end = left;
                return;
            }
            return;
        }
        if (left != Integer.MIN_VALUE) {
            this.start = left;
        }
        if (right != Integer.MIN_VALUE) {
            this.end = right;
        }
    }
}
