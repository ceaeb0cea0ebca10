package unnamed;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.galrenor.solver.MainActivity;

/**
 * Shows the keyboard-button click hint: the hint is raised by offset pixels (110dp) from where it
 * was laid out, fades in and plays once.
 */
public final class ViewPostRunnable implements Runnable {
    public final LottieAnimationView view;
    public final MainActivity activity;
    public final float offset;

    public ViewPostRunnable(LottieAnimationView view, MainActivity activity, float offset) {
        this.view = view;
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run() {
        view.setTranslationY(-offset);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(200).start();
        view.playAnimation();
    }
}
