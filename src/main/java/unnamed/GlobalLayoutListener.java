package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.galrenor.solver.MainActivity;

/**
 * Waits for the first layout of the keyboard toggle button; once it is laid out and shown (the
 * keyboard is hidden), the first-run click hint for it may play. It listens only once.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public GlobalLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View button = activity.toggleKeyboardButton;
        if (button.getWidth() == 0) {
            return;
        }
        button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (button.getVisibility() == View.VISIBLE) {
            activity.playClickGestureAnimation();
        }
    }
}
