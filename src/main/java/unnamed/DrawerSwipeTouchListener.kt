/*
 * Drives a slider handle from touch events in one of two modes, writing all drag state back into
 * the owning SlideVerifyView. A press marks the view as verified and stores the finger's raw X and
 * the handle's starting left margin. Each move adds the finger's travel to that margin, clamps it
 * to the track, resizes the progress view behind the handle and fades the hint text. Release or
 * cancel clears the flag, restores the handle's scale and reports the end position to the progress
 * listener. DOWN must come first, since MOVE and UP act only while verified is set.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.galrenor.ui.slider.SlideVerifyView

class DrawerSwipeTouchListener(
    private val owner: SlideVerifyView,
    private val mode: Int // 0 = drag the handle only, other = a touch on the track first moves the handle there
) : View.OnTouchListener {

    /**
     * When the slider is disabled both branches return false, and a false from DOWN makes Android
     * stop sending the rest of that gesture here. When it is enabled, DOWN, MOVE, UP and CANCEL
     * all return true, so the whole gesture keeps arriving.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val v: SlideVerifyView = owner
        return when (mode) {
            0 -> {
                // === Drag started on the handle ===
                if (!v.sliderEnabled) return false
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val btn = v.handleLayout
                        // verified doubles as the drag-in-progress flag that MOVE and UP check.
                        v.verified = true
                        v.dragStartX = event.rawX
                        // dragStartY holds the handle's left margin at press time, which is an X
                        // offset and not a Y coordinate; MOVE adds the finger's travel to it.
                        v.dragStartY = (btn.layoutParams as FrameLayout.LayoutParams).leftMargin.toFloat()
                        // The handle grows 10% while held, and UP or CANCEL restores it.
                        btn.scaleX = 1.1f
                        btn.scaleY = 1.1f
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (v.verified) {
                            val track = v.trackLayout
                            val btn = v.handleLayout
                            val progressView = v.progressView
                            val buttonSize = v.buttonSize
                            // rawX is screen-relative, so the measured travel stays correct even
                            // though the handle moves under the finger.
                            val dx = event.rawX - v.dragStartX
                            // This is the largest left margin that keeps the whole handle inside
                            // the track. Example: a 500 px track with a 100 px buttonSize gives
                            // 400.
                            val maxWidth = track.width - buttonSize
                            var newX = v.dragStartY + dx
                            // Example: a start margin of 0 and a finger move of 150 px give newX
                            // 150; a move of -40 clamps to 0, and one of 450 clamps to 400.
                            newX = MathUtil.clamp(newX, 0f, maxWidth.toFloat())
                            (btn.layoutParams as FrameLayout.LayoutParams).leftMargin = newX.toInt()
                            val movedX = (btn.layoutParams as FrameLayout.LayoutParams).leftMargin
                            // Reassigning the same params object makes the view request a layout,
                            // so the changed margin takes effect.
                            btn.layoutParams = btn.layoutParams
                            val progressLp = progressView.layoutParams as FrameLayout.LayoutParams
                            // The progress view ends at the handle's centre: a margin of 150 with
                            // a 100 px button gives a width of 200.
                            progressLp.width = movedX + buttonSize / 2
                            progressView.layoutParams = progressLp
                            // This is the fraction of the track travelled, from 0 to 1: 150/400 =
                            // 0.375.
                            val progress = newX / maxWidth
                            v.updateThumbPosition(progress)
                            // The hint fades three times faster than the handle moves and is fully
                            // hidden from a third of the way on; at 0.375, 1 - 1.125 clamps to 0.
                            v.hintText.alpha = MathUtil.clamp(1f - progress * 3f, 0f, 1f)
                        }
                        true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (v.verified) {
                            v.verified = false
                            val btn = v.handleLayout
                            btn.scaleX = 1.0f
                            btn.scaleY = 1.0f
                            val lp = btn.layoutParams as FrameLayout.LayoutParams
                            val track = v.trackLayout
                            val buttonSize = v.buttonSize
                            val maxWidth = track.width - buttonSize
                            // The reported value is the handle's final fraction of the track
                            // scaled by snapDuration - thumbSizeDp. It is read from the integer
                            // margin, so it matches what is drawn, and nothing is reported unless
                            // a DOWN set verified.
                            val progress = lp.leftMargin.toFloat() / maxWidth * (v.snapDuration - v.thumbSizeDp)
                            v.progressListener?.onProgress(progress)
                        }
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // === Touch anywhere on the track, then drag ===
                if (!v.sliderEnabled) return false
                val action = event.actionMasked
                val btn = v.handleLayout
                val track = v.trackLayout
                val progressView = v.progressView
                val hintText = v.hintText
                val buttonSize = v.buttonSize

                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        val maxWidth = track.width - buttonSize
                        // event.x is relative to the touched view, and subtracting half the button
                        // centres the handle under the finger: a tap at x 300 with a 100 px button
                        // gives a margin of 250.
                        val newX = event.x - buttonSize / 2f
                        val clampedX = MathUtil.clamp(newX, 0f, maxWidth.toFloat())
                        (btn.layoutParams as FrameLayout.LayoutParams).leftMargin = clampedX.toInt()
                        val movedX = (btn.layoutParams as FrameLayout.LayoutParams).leftMargin
                        btn.layoutParams = btn.layoutParams
                        val progressLp = progressView.layoutParams as FrameLayout.LayoutParams
                        progressLp.width = movedX + buttonSize / 2
                        progressView.layoutParams = progressLp
                        val progress = clampedX / maxWidth
                        v.updateThumbPosition(progress)

                        hintText.alpha = MathUtil.clamp(1f - progress * 3f, 0f, 1f)
                        // Unlike mode 0, the press itself moves the handle and fills the progress
                        // view before any drag.
                        v.verified = true
                        v.dragStartX = event.rawX
                        // The drag base is the clamped jump position, so later MOVE travel is
                        // measured from where the handle landed, not from where it was before the
                        // tap.
                        v.dragStartY = clampedX
                        btn.scaleX = 1.1f
                        btn.scaleY = 1.1f
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (v.verified) {
                            val dx = event.rawX - v.dragStartX
                            val maxWidth = track.width - buttonSize
                            val newX = v.dragStartY + dx
                            val clampedX = MathUtil.clamp(newX, 0f, maxWidth.toFloat())
                            (btn.layoutParams as FrameLayout.LayoutParams).leftMargin = clampedX.toInt()
                            val movedX = (btn.layoutParams as FrameLayout.LayoutParams).leftMargin
                            btn.layoutParams = btn.layoutParams
                            val progressLp = progressView.layoutParams as FrameLayout.LayoutParams
                            progressLp.width = movedX + buttonSize / 2
                            progressView.layoutParams = progressLp
                            val progress = clampedX / maxWidth
                            v.updateThumbPosition(progress)
                            hintText.alpha = MathUtil.clamp(1f - progress * 3f, 0f, 1f)
                        }
                        true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (v.verified) {
                            v.verified = false
                            btn.scaleX = 1.0f
                            btn.scaleY = 1.0f
                            val lp = btn.layoutParams as FrameLayout.LayoutParams
                            val maxWidth = track.width - buttonSize
                            val progress = lp.leftMargin.toFloat() / maxWidth * (v.snapDuration - v.thumbSizeDp)
                            v.progressListener?.onProgress(progress)
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
