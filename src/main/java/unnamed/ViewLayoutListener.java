package unnamed;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Runs once when a view has been laid out, by kind. Kind 1: the gesture hint's animation, laid out
 * hidden at its new place, fades in and plays.
 */
public final class ViewLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final LottieAnimationView view;

    public ViewLayoutListener(int kind, LottieAnimationView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        if (kind == 1) {
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(300L).start();
            view.playAnimation();
        }
    }
}
