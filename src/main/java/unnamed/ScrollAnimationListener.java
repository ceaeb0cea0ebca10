package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galrenor.solver.MainActivity;

/**
 * Ends a first-run hint animation of the solver screen by kind: 0 the calculator hint, 1 the
 * keyboard-button click hint, 3 the scroll gesture over the output. When the animation ends, the
 * hint fades out. Other kinds (the drawing screen's) are left to their screen.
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
