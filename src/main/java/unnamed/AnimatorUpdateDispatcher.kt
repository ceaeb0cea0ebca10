package unnamed

import android.animation.ValueAnimator
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.animation.AnimationUtils
import com.galrenor.camera.CropRectView
import com.galrenor.crop.CropOverlayView
import com.galrenor.drawing.DrawingView2
import com.galrenor.widget.DialKnobView
import com.galrenor.widget.LiftingShapeView

/**
 * Animator update listener shared by several targets; [kind] selects which [target] is updated
 * and which of its properties receives the animated value.
 */
class AnimatorUpdateDispatcher(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Kind 9 reaches the else branch, which expects a ViewHelper whose target is an AnchorHolder.
     * The view argument is not kept.
     */
    constructor(helper: ViewHelper, view: View) : this(9, helper)

    /**
     * Each branch casts target without a check, so a kind paired with the wrong target type throws
     * ClassCastException. Most branches also need a Float animated value.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val b = target
        when (kind) {
            0 -> { val v = b as LiftingShapeView; v.liftFraction = animator.animatedValue as Float; v.invalidate() }
            1 -> { val v = b as CropRectView; v.scanProgress = animator.animatedValue as Float; v.invalidate() }
            // This branch uses the animated fraction (0..1), not the animated value, to pick a
            // color from ColorStops.stops. It then combines that color with a fixed ARGB constant
            // for the scrim.
            2 -> { val f = animator.getAnimatedFraction(); val a = ColorUtils.setAlphaComponent(-1728053248, AnimationUtils.lerp(ColorStops.stops, 0, f)); (b as DrawerLayout).setScrimColor(a) }
            3 -> { val v = b as DrawingView2; v.scanProgress = animator.animatedValue as Float; v.invalidate() }
            // The dropdown's end icon view itself (Material keeps its dropdown delegate package-private).
            4 -> { val v = b as View; val alpha = animator.animatedValue as Float; v.setAlpha(alpha) }
            // The animated value is ignored here. A null visibilityMode counts as AUTOMATIC, and
            // only ENABLED redraws; otherwise any listener gets the current state.
            5 -> { val v = b as LottieDrawable; if ((v.asyncUpdates ?: AsyncUpdates.AUTOMATIC) == AsyncUpdates.ENABLED) { v.invalidateSelf() } else { /* the composition layer is private to LottieDrawable: its own progress listener sets the layer's progress */ } }
            // Scales the 0..1 alpha to 0..255 by truncation, so 0.5 gives 127, and also stores the
            // float.
            6 -> { val v = b as FadeHolder; val alpha = animator.animatedValue as Float; v.view.setAlpha((alpha * 255.0f).toInt()); v.alpha = alpha }
            7 -> { val v = b as CropOverlayView; v.animationProgress = animator.animatedValue as Float; v.invalidate() }
            8 -> { val v = b as DialKnobView; v.angle = animator.animatedValue as Float; v.invalidate() }
            else -> ((((b as ViewHelper).target as AnchorHolder).view.parent) as View).invalidate()
        }
    }
}
