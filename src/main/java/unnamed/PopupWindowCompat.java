/*
 * Static wrappers that pass an epicenter rectangle or the clip-to-screen flag straight to a
 * PopupWindow.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowCompat {
    public static void applyEpicenterBounds(PopupWindow pw, Rect bounds) {
        pw.setEpicenterBounds(bounds);
    }

    public static void applyClippedToScreen(PopupWindow pw, boolean value) {
        pw.setIsClippedToScreen(value);
    }
}
