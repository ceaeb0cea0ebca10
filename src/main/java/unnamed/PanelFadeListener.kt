package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Ends the AI button's fade-out (kind 1): the button is hidden and its alpha goes back to 1. */
class PanelFadeListener(@JvmField val animator: BottomPanelAnimator, @JvmField val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animator.aiButton.visibility = View.GONE
        animator.aiButton.alpha = 1f
    }
}
