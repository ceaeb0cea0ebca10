/*
 * Runs one of two steps of the drawing-gesture hint on a DrawActivity. Mode 0 reloads and shows
 * the gesture animation, adds a colour-inverting layer in the dark theme, and records that the
 * hint was shown. Any other mode hides the animation view and restores its full opacity. Both
 * modes need the activity's drawGestureAnimationView to be initialized and throw an
 * uninitialized-property error otherwise.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.galrenor.drawing.DrawActivity;

public final class DrawGestureStarter implements Runnable {
    public final int mode;
    public final DrawActivity host;

    public DrawGestureStarter(DrawActivity drawActivity, int i) {
        this.mode = i;
        this.host = drawActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DrawActivity drawActivity = this.host;
        switch (this.mode) {
            case 0:
                int i = DrawActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(drawActivity, "this$0");
                LottieAnimationView lottieAnimationView = drawActivity.drawGestureAnimationView;
                if (lottieAnimationView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawGestureAnimationView");
                    throw null;
                }
                // The previous playback, its listeners and any running view-property animation are
                // cleared first, so the listeners added below do not pile up across repeated
                // hints.
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.removeAllAnimatorListeners();
                lottieAnimationView.animate().cancel();
                lottieAnimationView.setAnimation("anim/draw_gesture.json");
                // A repeat count of 0 plays the animation once.
                lottieAnimationView.setRepeatCount(0);
                if (TypefaceUtils.isDarkTheme(drawActivity)) {
                    // Inverts the animation's colours for the dark theme.
                    ColorMatrix colorMatrix = new ColorMatrix(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                    // The matrix maps each colour channel c to 255 − c and leaves alpha unchanged,
                    // so red 200 becomes 55. The paint applies it through a hardware layer.
                    Paint paint = new Paint();
                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    View view = drawActivity.drawGestureAnimationView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawGestureAnimationView");
                        throw null;
                    }
                    view.setLayerType(2, paint);
                } else {
                    View view2 = drawActivity.drawGestureAnimationView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawGestureAnimationView");
                        throw null;
                    }
                    // In the light theme, the layer and any inverting paint left over from a dark
                    // run are removed.
                    view2.setLayerType(0, null);
                }
                // The view becomes visible while fully transparent, and the pre-draw and animator
                // listeners registered next work from that state.
                lottieAnimationView.setAlpha(0.0f);
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.getViewTreeObserver().addOnPreDrawListener(new FadeInPreDrawListener(lottieAnimationView, 1));
                lottieAnimationView.addAnimatorListener(new ScrollAnimationListener(drawActivity, 4));
                // The hint is marked as shown both on the activity and through ChatUiHelpers under
                // the DRAW input action.
                drawActivity.hintShown = true;
                ChatUiHelpers.recordHintShown(drawActivity, InputAction.DRAW);
                break;
            default:
                int i2 = DrawActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(drawActivity, "this$0");
                View view3 = drawActivity.drawGestureAnimationView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawGestureAnimationView");
                    throw null;
                }
                // The view stops taking layout space.
                view3.setVisibility(View.GONE);
                View view4 = drawActivity.drawGestureAnimationView;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawGestureAnimationView");
                    throw null;
                }
                // Opacity is restored to 1 while the view is hidden, and the next mode 0 run sets
                // it back to 0 before showing.
                view4.setAlpha(1.0f);
                break;
        }
    }
}
