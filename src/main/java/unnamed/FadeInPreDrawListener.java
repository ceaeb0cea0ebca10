package unnamed;

import android.view.ViewTreeObserver;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Runs once, before the hint animation's first frame is drawn: the view, kept transparent until it
 * is laid out, fades in over 150 ms (kind 1) and its animation starts.
 */
public final class FadeInPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final LottieAnimationView view;
    public final int kind;

    public FadeInPreDrawListener(LottieAnimationView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        LottieAnimationView view = this.view;
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.kind == 1) {
            view.animate().alpha(1.0f).setDuration(150L).start();
        } else {
            view.setAlpha(1.0f);
        }
        view.playAnimation();
        return true;
    }
}
