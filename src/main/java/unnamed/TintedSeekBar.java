/*
 * SeekBar that draws tick marks through a SeekBarThumbHelper configured from the same XML
 * attributes and default style. Besides drawing, the helper's tickMark drawable is kept in step
 * with the bar's drawable state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.ThemeUtils;

import com.galrenor.R;

public final class TintedSeekBar extends SeekBar {
    public final SeekBarThumbHelper helper;

    public TintedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        SeekBarThumbHelper helper = new SeekBarThumbHelper(this);
        this.helper = helper;
        helper.applyAttributes(attributeSet, R.attr.seekBarStyle);
    }

    @Override // android.view.View
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarThumbHelper helper = this.helper;
        Drawable thumb = helper.tickMark;
        if (thumb != null && thumb.isStateful()) {
            View view = helper.seekBar;
            // setState returns true only when the drawable's look changed, so a redraw is
            // requested only then.
            if (thumb.setState(view.getDrawableState())) {
                view.invalidateDrawable(thumb);
            }
        }
    }

    @Override // android.widget.ProgressBar
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.helper.tickMark;
        if (drawable != null) {
            // Skips any running state transition on the tick mark, matching the base drawables.
            drawable.jumpToCurrentState();
        }
    }

    @Override // android.widget.ProgressBar, android.view.View
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after the base drawing, so they appear over it.
        this.helper.drawTickMarks(canvas);
    }
}
