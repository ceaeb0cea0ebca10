/*
 * An image button that never handles touch, so events pass to the views beneath it or to its
 * parent.
 */
package com.galrenor.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public final class NonTouchImageButton extends AppCompatImageButton {

    public NonTouchImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Never consume touch events
        return false;
    }
}
