/*
 * Static pass-throughs that take the view group as an argument, one for its child drawing order
 * lookup and one for layout suppression.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper2 {
    public static int getChildDrawingOrder(ViewGroup viewGroup, int index) {
        return viewGroup.getChildDrawingOrder(index);
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        viewGroup.suppressLayout(suppress);
    }
}
