package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galrenor.solver.MainActivity;

/**
 * First-run hint over the input: the page reported the input's centre (x, y in CSS pixels); the
 * gesture hint is placed there, shown and played once, and the INPUT hint is remembered.
 */
public final class InputPositionRunnable implements Runnable {
    public final MainActivity activity;
    public final int x;
    public final int y;

    public InputPositionRunnable(MainActivity activity, int x, int y) {
        this.activity = activity;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        if (activity.pendingFlagA) {
            return;
        }
        activity.pendingFlagA = true;
        ChatUiHelpers.markHintShown(activity, InputAction.INPUT);
        LottieAnimationView view = activity.gestureAnimationView;
        float density = activity.getResources().getDisplayMetrics().density;
        view.cancelAnimation();
        view.removeAllAnimatorListeners();
        view.setAnimation("anim/select_gesture.json");
        view.setRepeatCount(0);
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            view.setTranslationX(x * density - view.getWidth() / 2f);
            view.setTranslationY(y * density);
        }
        activity.applyGestureLayerTint();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(200).start();
        view.addAnimatorListener(new ScrollAnimationListener(activity, 3));
        view.playAnimation();
    }
}
