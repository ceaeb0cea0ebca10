/*
 * Lays out a slider puzzle in a vertical stack: a rounded card with a background bitmap and a
 * piece image laid over it, then a pill-shaped track holding a progress fill, hint text, a hidden
 * check mark and a round handle. Dragging goes through two DrawerSwipeTouchListener instances, one
 * on the handle and one on the track, which read the internal fields here and deliver a released
 * position through progressListener. setImages loads a puzzle and, once the image has a width,
 * computes the scale that updateThumbPosition applies to the piece size and row. reset,
 * animateBack, shake and setEnabled change the handle and track afterwards.
 */
package com.galrenor.ui.slider

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galrenor.R
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import unnamed.DrawerSwipeTouchListener
import unnamed.OutlineProviderImpl
import unnamed.PanelAnimatorListener
import androidx.core.content.ContextCompat as ResourceLoader
import unnamed.UiUpdateRunnable

class SlideVerifyView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Displayed background width divided by the puzzle's pixel width; it stays 1 until setImages
     * measures the shown image, and falls back to 1 when either width is 0.
     */
    private var scale = 1.0f
    /**
     * The track is as tall as this 44 dp handle, so the 22 dp cornerRadius rounds its ends into
     * full semicircles.
     */
    internal val buttonSize = dpToPx(44f).toInt()
    @JvmField val cornerRadius = dpToPx(22f) // Fully round

    private val backgroundImage: ImageView
    private val thumbImage: ImageView

    // Track elements
    internal val trackLayout: FrameLayout
    internal val progressView: View
    internal val hintText: TextView
    private val checkIcon: ImageView
    internal val handleLayout: FrameLayout

    internal var dragStartX = 0f
    internal var dragStartY = 0f
    /**
     * Set from the pieceSize passed to setImages; like topOffset it is in source-image pixels and
     * is multiplied by scale before it sizes the thumb.
     */
    internal var thumbSizeDp = 50
    private var imageBaseWidth = 300
    private var topOffset = 0
    internal var sliderEnabled = true
    internal var verified = false

    var onSliderReleased: ((Float) -> Any?)? = null

    /** The width of the puzzle image that a released position is scaled to (as the touch listener names it). */
    internal val snapDuration: Int
        get() = imageBaseWidth

    /** The release callback, as the touch listener calls it. */
    internal val progressListener: ProgressListener?
        get() = onSliderReleased?.let { callback -> ProgressListener { callback(it) } }

    /**
     * Each read of progressListener builds a new wrapper of this type around onSliderReleased, or
     * gives null when no callback is set; the callback's return value is dropped.
     */
    fun interface ProgressListener {
        fun onProgress(value: Float)
    }

    // Colors
    private val trackColor = Color.parseColor("#E4E4E4")
    private val gradientStart = Color.parseColor("#6687f1")
    private val gradientEnd = Color.parseColor("#4B6FDE")
    private val progressColor = Color.parseColor("#C5D0F8")
    private val hintTextColor = Color.parseColor("#99000000")
    private val cardColor = Color.parseColor("#F1F1F1")
    private val successColor = Color.parseColor("#4ECCA3")

    /**
     * Children are added in order, the card first and the track below it; inside the track later
     * children draw on top, so the handle covers the fill, the hint and the check mark.
     */
    init {
        orientation = VERTICAL
        setPadding(0, 0, 0, 0)

        // Image Container
        val imageContainer = FrameLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            background = GradientDrawable().apply {
                setColor(cardColor)
                cornerRadius = dpToPx(8f)
            }
            clipToOutline = true
            outlineProvider = OutlineProviderImpl(3, this@SlideVerifyView)
            clipChildren = false
        }

        backgroundImage = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            // With wrap-content height, adjustViewBounds lets the image keep the bitmap's aspect
            // ratio, and its width is what setImages divides by the puzzle width.
            adjustViewBounds = true
        }

        thumbImage = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            scaleType = ImageView.ScaleType.FIT_XY
            elevation = dpToPx(4f)
        }

        imageContainer.addView(backgroundImage)
        imageContainer.addView(thumbImage)
        addView(imageContainer)

        // Slide Track
        trackLayout = FrameLayout(context).apply {
            val trackHeight = buttonSize
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, trackHeight).apply {
                topMargin = dpToPx(16f).toInt()
            }
            background = GradientDrawable().apply {
                setColor(trackColor)
                this.cornerRadius = this@SlideVerifyView.cornerRadius
            }
            clipChildren = false
        }

        // Progress View
        progressView = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)
            background = GradientDrawable().apply {
                setColor(progressColor)
                cornerRadius = this@SlideVerifyView.cornerRadius
            }
        }
        trackLayout.addView(progressView)

        // Hint Text
        hintText = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            text = context.getString(R.string.captcha_slide_hint)
            setTextColor(hintTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        trackLayout.addView(hintText)

        // Check Icon
        checkIcon = ImageView(context).apply {
            val iconSize = dpToPx(22f).toInt()
            layoutParams = FrameLayout.LayoutParams(iconSize, iconSize).apply {
                gravity = Gravity.CENTER
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            // mutate() gives this copy its own state, so the tint does not spread to other uses of
            // ic_check.
            val checkDrawable = ResourceLoader.getDrawable(context, R.drawable.ic_check)?.mutate()
            if (checkDrawable != null) {
                DrawableTint.setTint(checkDrawable, successColor)
            }
            setImageDrawable(checkDrawable)
            visibility = View.GONE
        }
        trackLayout.addView(checkIcon)

        // Slider Handle
        handleLayout = FrameLayout(context).apply {
            // The handle's position along the track is its leftMargin in these params, which
            // animateBack reads.
            layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                colors = intArrayOf(gradientStart, gradientEnd)
                orientation = GradientDrawable.Orientation.TL_BR
            }
            elevation = dpToPx(4f)
        }
        trackLayout.addView(handleLayout)
        
        // Setup Touch Listeners
        handleLayout.setOnTouchListener(DrawerSwipeTouchListener(this, 0))
        trackLayout.setOnTouchListener(DrawerSwipeTouchListener(this, 1))

        addView(trackLayout)
    }

    /**
     * Uses the current screen density; at density 3, 44 dp becomes 132 px.
     */
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
    }

    fun reset() {
        animateBack()
        hintText.alpha = 1f
        hintText.visibility = View.VISIBLE
        checkIcon.visibility = View.GONE
    }

    fun animateBack() {
        val params = handleLayout.layoutParams as FrameLayout.LayoutParams
        val startX = params.leftMargin
        // A handle already at margin 0 starts no animation.
        if (startX == 0) return

        // Runs leftMargin from its current value to 0 over 300 ms, slowing toward the end, with
        // each frame passed to PanelAnimatorListener.
        ValueAnimator.ofInt(startX, 0).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener(PanelAnimatorListener(this@SlideVerifyView, 1))
            start()
        }
    }

    fun shake(onDone: () -> Unit) {
        handleLayout.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#E94560"))
        }

        // The values alternate direction while shrinking from 10 to 4 and end at 0, settling back
        // to the start over 400 ms.
        ValueAnimator.ofFloat(0f, 10f, -10f, 8f, -8f, 4f, -4f, 0f).apply {
            duration = 400
            addUpdateListener(PanelAnimatorListener(this@SlideVerifyView, 0))
            start()
        }

        // onDone runs 800 ms after the call, about 400 ms after the shake finishes.
        postDelayed(UiUpdateRunnable(this, 10, onDone), 800)
    }

    /**
     * percent 0..1 maps onto the image width minus the thumb side, clamped. Example: width 600,
     * thumbSizeDp 50, scale 2 gives a 100 px thumb and maxLeft 500. percent 0.5 gives left 250,
     * and 1.2 clamps to 500. If the image is narrower than thumbSize, maxLeft is 0 and the thumb
     * stays at the left edge.
     */
    /** Shows a new puzzle: the background, the piece on its row, and the sizes a released position is measured in. */
    fun setImages(background: Bitmap, piece: Bitmap, pieceY: Int, imageWidth: Int, pieceSize: Int) {
        // These are stored before the post so that the updateThumbPosition call inside it uses the
        // new piece size and row.
        imageBaseWidth = imageWidth
        thumbSizeDp = pieceSize
        topOffset = pieceY
        backgroundImage.setImageBitmap(background)
        thumbImage.setImageBitmap(piece)
        // Deferred with post so that backgroundImage.width is read on a later message-loop turn,
        // after the layout requested by the new bitmap; a 300 px source shown 900 px wide gives
        // scale 3.
        post {
            scale = if (imageWidth > 0 && backgroundImage.width > 0) backgroundImage.width.toFloat() / imageWidth else 1f
            updateThumbPosition(0f)
        }
    }

    fun updateThumbPosition(percent: Float) {
        val width = backgroundImage.width.toFloat()
        // Fresh params are built on each call; the scaled row becomes topMargin, so topOffset 40
        // at scale 2 places the piece 80 px down.
        val thumbSize = (thumbSizeDp * scale).toInt()
        val topSpace = (topOffset * scale).toInt()

        val maxLeft = (width - thumbSize).coerceAtLeast(0f)
        val left = (percent * maxLeft).coerceIn(0f, maxLeft)

        val params = FrameLayout.LayoutParams(thumbSize, thumbSize)
        params.topMargin = topSpace
        params.leftMargin = left.toInt()
        thumbImage.layoutParams = params
        thumbImage.requestLayout()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        sliderEnabled = enabled
        // The disabled state is shown only by dimming: the handle drops to half opacity and the
        // track to 70 percent.
        handleLayout.alpha = if (enabled) 1.0f else 0.5f
        trackLayout.alpha = if (enabled) 1.0f else 0.7f
    }

    /** The handle, the track, the hint and the check mark, under the names the captcha's answer step uses. */
    @JvmField val thumbView: FrameLayout = handleLayout
    @JvmField val trackView: FrameLayout = trackLayout
    @JvmField val idleIcon: View = hintText
    @JvmField val successIcon: View = checkIcon
}
