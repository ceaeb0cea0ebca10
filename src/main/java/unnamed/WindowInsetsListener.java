/*
 * Bottom-sheet callback that, on every state change and slide step, sets the target's top padding
 * to how far the sheet's top is above the status-bar inset. The other paddings are kept.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Pads the sheet below the status bar while it is pulled up under it. */
public final class WindowInsetsListener extends BottomSheetBehavior.BottomSheetCallback {
    public final View target;
    public final WindowInsetsCompat insets;
    public Window window;

    public WindowInsetsListener(View target, WindowInsetsCompat insets) {
        this.target = target;
        this.insets = insets;
    }

    public void attach(Window window) {
        this.window = window;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        update(bottomSheet);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        update(bottomSheet);
    }

    private void update(View bottomSheet) {
        if (target == null) {
            return;
        }
        int top = insets.getSystemWindowInsetTop();
        // With a top inset of 72 and a sheet top of 30, the padding is 42; once the sheet top is
        // 72 or more, the padding is 0.
        int padding = bottomSheet.getTop() < top ? top - bottomSheet.getTop() : 0;
        target.setPadding(target.getPaddingLeft(), padding, target.getPaddingRight(), target.getPaddingBottom());
    }
}
