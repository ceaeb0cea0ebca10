package unnamed;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.galrenor.camera.CircleButton;

/**
 * Touch listener of a CircleButton: while the button is active, a press shrinks its inner circle
 * with the animator, and a release grows it back and clicks the button when the finger is still
 * over it. An inactive button takes no touch.
 */
public final class CircleTouchListener implements View.OnTouchListener {
    public final CircleButton button;
    public final ObjectAnimator animator;

    public CircleTouchListener(CircleButton button, ObjectAnimator animator) {
        this.button = button;
        this.animator = animator;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        CircleButton button = this.button;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!button.active) {
                    return true;
                }
                button.setPressed(true);
                this.animator.start();
                return true;
            case MotionEvent.ACTION_UP:
                if (!button.isPressed()) {
                    return true;
                }
                button.setPressed(false);
                this.animator.reverse();
                float x = event.getX();
                float y = event.getY();
                if (button.active && x >= 0 && y >= 0 && x <= button.getWidth() && y <= button.getHeight()) {
                    button.performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (button.isPressed()) {
                    button.setPressed(false);
                    this.animator.reverse();
                }
                return true;
            default:
                return true;
        }
    }
}
