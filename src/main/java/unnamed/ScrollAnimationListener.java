package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galrenor.drawing.DrawActivity;
import com.galrenor.solver.MainActivity;

/**
 * Ends a first-run hint animation of the solver screen by kind: 0 the calculator hint, 1 the
 * keyboard-button click hint, 3 the scroll gesture over the output. When the animation ends, the
 * hint fades out. Kind 4 ends the drawing screen's draw hint the same way.
 */
public final class ScrollAnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ScrollAnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (target instanceof DrawActivity) {
            // kind 4: the drawing screen's draw hint fades out and hides.
            DrawActivity.hideGestureAnimation((DrawActivity) target);
            return;
        }
        if (!(target instanceof MainActivity)) {
            return;
        }
        MainActivity activity = (MainActivity) target;
        switch (kind) {
            case 0:
                activity.hideCalculatorAnimation();
                return;
            case 1:
                activity.keyboardToggling = false;
                activity.hideClickGestureAnimation();
                return;
            case 3:
                activity.gestureHintActive = false;
                activity.hideGestureAnimation();
                return;
            default:
                return;
        }
    }
}
