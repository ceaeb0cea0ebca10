/*
 * A button with all-caps text turned off that raises its measured height to at least its measured
 * width after normal measurement.
 */
package com.galrenor.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that is always at least as tall as it is wide.
 */
public final class SquareButton extends AppCompatButton {
    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Only the height is raised: a 120x80 measurement becomes 120x120, while 120x150 is kept
        // as it is.
        if (height < width) setMeasuredDimension(width, width);
        else setMeasuredDimension(width, height);
    }
}
