/*
 * A FrameLayout that adds no behaviour beyond its inflation constructor.
 */
package com.galrenor.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class FrameContainer extends FrameLayout {
    public FrameContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
