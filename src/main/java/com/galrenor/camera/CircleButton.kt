/*
 * A round image button that finds the inner circle layer in its background and passes a 100 ms
 * level animator for it, together with itself, to CircleTouchListener.
 */
package com.galrenor.camera

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.galrenor.R
import unnamed.CircleTouchListener

/**
 * Round image button whose inner circle is animated by its touch listener.
 */
class CircleButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs, 0) {

    private val innerCircle: GradientDrawable
    private var animating = false
    @JvmField var active = false

    // Colors
    private val primaryColor = Color.parseColor("#FF37407C")
    private val pressedColor = Color.parseColor("#BF37407C")

    init {
        // The background must be a LayerDrawable holding an inner_circle ScaleDrawable, or these
        // casts throw in the constructor.
        val layerDrawable = background as LayerDrawable
        val scaleDrawable = layerDrawable.findDrawableByLayerId(R.id.inner_circle) as ScaleDrawable
        // Out of the maximum level of 10000, 8000 is the resting size; one start of the animator
        // shrinks it to 7000 in a single pass.
        scaleDrawable.level = 8000
        innerCircle = scaleDrawable.drawable as GradientDrawable

        // Setup shrink/grow animation
        val animator = ObjectAnimator.ofInt(scaleDrawable, "level", 8000, 7000).apply {
            duration = 100
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 0
        }

        setOnTouchListener(CircleTouchListener(this, animator))
    }
}
