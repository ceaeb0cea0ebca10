/*
 * Slides a bottom keyboard panel out of view and back in, and moves the visible action buttons by
 * the same offset in step with it. During slideOut the panel is lifted from its LinearLayout into
 * the root frame, then put back when the animation ends. Each slide runs two matching 300 ms
 * decelerating animators, one on the panel and one driving translateButtons. The busy flag blocks
 * overlapping slides, and the AI button stays disabled until a slide finishes.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.galrenor.R
import com.galrenor.keyboard.MathKeyboardView

class BottomPanelAnimator(
    @JvmField val activity: HostActivity,
    @JvmField val panel: MathKeyboardView,
    @JvmField val panelWrapper: View,
    @JvmField val aiButton: ImageButton,
    @JvmField val attachButton: FrameLayout,
    @JvmField val micButton: ImageButton,
    @JvmField val emojiButton: ImageButton,
    @JvmField var webView: WebView,
    @JvmField val controller: ActivityAction2
) {
    /**
     * Read by toggle to choose the direction; it becomes false when a slide out ends and true when
     * a slide in ends.
     */
    @JvmField var visible = true
    /** Whether the keyboard panel is shown (set when a slide ends); the toggle button and back key read it. */
    @JvmField var initialized = true
    /**
     * Set at the start of a slide and cleared in its end handler, so calls made mid-animation
     * return at once.
     */
    @JvmField var busy = false
    @JvmField var slideAnimator: ObjectAnimator? = null
    /** The layout the panel lives in while it is not sliding (found on the first slide out). */
    private var home: LinearLayout? = null

    /**
     * Hidden buttons are skipped and keep whatever offset they had.
     */
    fun translateButtons(dy: Float) {
        if (attachButton.visibility == View.VISIBLE) attachButton.translationY = dy
        if (micButton.visibility == View.VISIBLE) micButton.translationY = dy
        if (emojiButton.visibility == View.VISIBLE) emojiButton.translationY = dy
        if (aiButton.visibility == View.VISIBLE) aiButton.translationY = dy
    }

    fun slideOut() {
        if (busy) return
        busy = true
        aiButton.isEnabled = false
        // Read before the panel is detached; it serves as both the slide distance and the fixed
        // height the panel keeps in the root frame.
        val h = panel.height.toFloat()
        panelWrapper.visibility = View.GONE
        val parent = panel.parent as android.view.ViewGroup
        // Remembered so both end handlers can put the panel back; if the parent is not a
        // LinearLayout, they fall back to the AI button's parent.
        if (parent is LinearLayout) home = parent
        val rootFrame = activity.findViewById<FrameLayout>(R.id.root_frame)
        parent.removeView(panel)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            h.toInt()
        ).apply { gravity = android.view.Gravity.BOTTOM }
        rootFrame.addView(panel, params)
        webView.requestLayout()
        webView.post(ToastDismissTask(12, this))
        // Moves the panel down by its own height, e.g. from 0 to 600 px for a 600 px panel.
        ObjectAnimator.ofFloat(panel, "translationY", 0f, h).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            start()
        }
        // Uses the same range, duration and interpolator as the panel animator, so the buttons
        // track the panel frame by frame.
        ValueAnimator.ofFloat(0f, h).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener { translateButtons(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The panel returns to index 0 of its home layout still translated by h, with
                    // the wrapper gone, so it stays out of view.
                    rootFrame.removeView(panel)
                    (home ?: aiButton.parent as LinearLayout).addView(panel, 0)
                    visible = false
                    initialized = false
                    busy = false
                    aiButton.isEnabled = true
                }
            })
            start()
        }
    }

    fun slideIn() {
        if (busy) return
        busy = true
        aiButton.isEnabled = false
        panel.visibility = View.VISIBLE
        val h = panel.height.toFloat()
        // Puts the panel at the hidden offset at once, matching the first value of both animators.
        panel.translationY = h
        ObjectAnimator.ofFloat(panel, "translationY", h, 0f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            start()
        }
        ValueAnimator.ofFloat(h, 0f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener { translateButtons(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                // Slide-in ends with the panel in its home layout and the wrapper shown, the
                // reverse of slideOut.
                override fun onAnimationEnd(animation: Animator) {
                    (panel.parent as android.view.ViewGroup).removeView(panel)
                    (home ?: aiButton.parent as LinearLayout).addView(panel, 0)
                    panelWrapper.visibility = View.VISIBLE
                    visible = true
                    initialized = true
                    busy = false
                    aiButton.isEnabled = true
                    webView.post(ToastDismissTask(13, this@BottomPanelAnimator))
                }
            })
            start()
        }
    }

    /** Hides a shown panel, shows a hidden one. */
    fun toggle() {
        if (visible) slideOut() else slideIn()
    }

    fun updateBottomMargin(button: View) {
        val panelLoc = IntArray(2)
        panelWrapper.getLocationInWindow(panelLoc)
        val panelTop = panelLoc[1]
        val rootLoc = IntArray(2)
        val root = button.parent as View
        root.getLocationInWindow(rootLoc)
        val rootBottom = rootLoc[1] + root.height
        val params = button.layoutParams as FrameLayout.LayoutParams
        val dm = activity.resources.displayMetrics.density
        val base = (5 * dm).toInt()
        val extra = if (button.id == R.id.send_to_ai_button) (56 * dm).toInt() else 0
        // Places the button 5 dp above the wrapper's top, measured up from its parent's bottom;
        // e.g. density 2, wrapper top 1500, parent bottom 1800 gives 10 + 300 = 310 px, plus 112
        // for the send-to-AI button.
        params.bottomMargin = base + (rootBottom - panelTop) + extra
        button.layoutParams = params
    }
}
