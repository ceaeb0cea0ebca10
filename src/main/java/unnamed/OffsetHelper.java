package unnamed;

import android.view.View;

/**
 * Holds a view's laid-out position and the horizontal offset kept on top of it.
 */
public final class OffsetHelper {
    public Object view;
    public int layoutTop;
    public int layoutLeft;
    public int offset;

    /** Moves the view so that it sits offset pixels right of its laid-out left edge. */
    public final void updateOffsets() {
        View v = (View) this.view;
        v.offsetLeftAndRight(this.offset - (v.getLeft() - this.layoutLeft));
    }
}
