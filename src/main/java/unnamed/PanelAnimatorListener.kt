/*
 * Drives a SlideVerifyView panel from a ValueAnimator. In mode 0, the animated Float shifts
 * handleLayout by translation. In any other mode, the animated Int becomes a left margin:
 * progressView stretches to the handle's centre, and the margin maps to a fraction of the free
 * track for updateThumbPosition and the hint's fade.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.galrenor.ui.slider.SlideVerifyView

class PanelAnimatorListener(
    @JvmField val panel: SlideVerifyView,
    @JvmField val mode: Int // 0=平移滑块, 其他=移动滑块并调整进度条宽度
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (mode == 0) {
            val floatValue = valueAnimator.animatedValue as Float
            panel.handleLayout.setTranslationX(floatValue)
        } else {
            val intValue = (valueAnimator.animatedValue as Int).toInt()
            val frameLayout = panel.handleLayout
            val layoutParams = frameLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.leftMargin = intValue
            frameLayout.layoutParams = layoutParams
            val frameLayout2 = panel.progressView
            val layoutParams2 = frameLayout2.layoutParams as FrameLayout.LayoutParams
            // For example, buttonSize 100 and margin 100 give a width of 150, which ends at the
            // handle's centre.
            layoutParams2.width = panel.buttonSize / 2 + intValue
            frameLayout2.layoutParams = layoutParams2
            if (panel.trackLayout.width > 0) {
                val width = panel.trackLayout.width - panel.buttonSize
                val f = ((intValue.toFloat()) / (width.toFloat()))
                if (width > 0) {
                    panel.updateThumbPosition(f)
                    // For example, a track of 500 and buttonSize 100 leave 400; margin 100 gives f
                    // 0.25 and alpha 0.25, and the hint is fully hidden once f reaches 1/3.
                    panel.hintText.alpha = (1.0f - (f * 3.0f)).coerceIn(0.0f, 1.0f)
                }
            }
        }
    }
}
