package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.galrenor.keyboard.MathKeyboardView;

/**
 * One-shot layout callbacks of the keyboard, by kind:
 * 0 (abc page, main page): once the main page is laid out, the abc page gets its height, so the
 *   pages do not change the keyboard's height when they switch;
 * 1 (button, keyboard): once the hover layer is laid out at its new size, it is placed above the
 *   button and the entry nearest the button is selected.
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
                // The hover layer has its new size: it is placed above the pressed key (kept
                // inside the keyboard) and the entry nearest the key is selected.
                first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                MathKeyboardView keyboard = (MathKeyboardView) second;
                View layer = keyboard.getAboveButtonsLayout();
                int[] buttonAt = new int[2];
                int[] keyboardAt = new int[2];
                first.getLocationInWindow(buttonAt);
                keyboard.getLocationInWindow(keyboardAt);
                float left = buttonAt[0] - keyboardAt[0];
                layer.setX(Math.max(0f, Math.min(left, keyboard.getWidth() - layer.getWidth())));
                layer.setY(buttonAt[1] - keyboardAt[1] - layer.getHeight());
                if (layer instanceof android.view.ViewGroup && ((android.view.ViewGroup) layer).getChildCount() > 0) {
                    keyboard.updateSlideSelection(first, 0);
                }
            }
        }
    }
}
