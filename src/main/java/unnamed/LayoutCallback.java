package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot layout callbacks of the keyboard, by kind:
 * 0 (abc page, main page): once the main page is laid out, the abc page gets its height, so the
 *   pages do not change the keyboard's height when they switch;
 * 1 (button, keyboard): after the hover layer is laid out at its new size, the keyboard redraws.
 */
public final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final View first;
    public final View second;

    public LayoutCallback(int kind, View first, View second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 0: {
                int height = second.getHeight();
                if (height == 0) {
                    return;
                }
                second.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                first.setMinimumHeight(height);
                return;
            }
            default: {
                // The layer's listener is added on every show; it is removed again after the
                // layout pass that applied the new size, and the keyboard redraws the layer.
                first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                second.invalidate();
            }
        }
    }
}
