/*
 * Places a Lottie view so its centre sits over the centre of the activity's web view, shifted left
 * by a fixed offset, then fades it in and starts playback. It runs as a one-shot pre-draw
 * listener, so sizes and window positions are already laid out when it measures.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.galrenor.solver.MainActivity

class PositionAnimationListener(
        private val animationView: LottieAnimationView,
        private val activity: MainActivity,
        private val offsetX: Float
    ) : ViewTreeObserver.OnPreDrawListener {
        
        override fun onPreDraw(): Boolean {
            // The listener is removed first, so the positioning and fade happen on a single
            // pre-draw pass only.
            animationView.viewTreeObserver.removeOnPreDrawListener(this)
            
            val webViewLocation = IntArray(2)
            val webView = activity.webView
            webView.getLocationInWindow(webViewLocation)
            
            val rootLocation = IntArray(2)
            val rootView = animationView.parent as View
            rootView.getLocationInWindow(rootLocation)
            
            val webViewCenterX = webViewLocation[0] + webView.width / 2f
            val webViewCenterY = webViewLocation[1] + webView.height / 2f
            
            // Subtracting the parent's window origin gives the target in the parent's own
            // coordinates, which is the frame translation works in.
            val targetX = webViewCenterX - rootLocation[0]
            val targetY = webViewCenterY - rootLocation[1]
            
            val layoutParams = animationView.layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                // Top-start gravity with zero margins puts the view's layout position at the
                // parent's origin, so the translation below equals the target offset.
                layoutParams.gravity = Gravity.TOP or Gravity.START
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 0
                layoutParams.topMargin = 0
                animationView.layoutParams = layoutParams
            }
            
            // Subtracting half the view's size centres it. For example, a 200-wide view at target
            // 540 gets translationX 440 minus offsetX.
            animationView.translationX = targetX - animationView.width / 2f - offsetX
            animationView.translationY = targetY - animationView.height / 2f
            animationView.visibility = View.VISIBLE
            animationView.animate()
                .alpha(1f)
                .setDuration(200)
                .withEndAction { animationView.playAnimation() }
                .start()
            
            return true
        }
    }
