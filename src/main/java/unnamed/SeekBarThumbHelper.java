/*
 * Adds tick-mark support to a SeekBar on top of the base attribute handling. applyAttributes reads
 * the thumb, the tick-mark drawable, and its tint list and tint mode from the seek bar styleable.
 * applyTickMarkTint applies whichever tint values were actually set. drawTickMarks paints one mark
 * per progress step across the bar.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.galrenor.R;

public final class SeekBarThumbHelper extends MultiStateHolder {

    public final SeekBar seekBar;

    public Drawable tickMark;

    public ColorStateList tickMarkTintList = null;

    public PorterDuff.Mode tickMarkTintMode = null;

    public boolean hasTickMarkTint = false;

    public boolean hasTickMarkTintMode = false;

    public SeekBarThumbHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public final void applyAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // The caller's defStyleAttr is not used; seekBarStyle is the default style for both the
        // base class and this lookup.
        super.applyAttributes(attributeSet, R.attr.seekBarStyle);
        SeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] attrs = R.styleable.AppCompatSeekBar;
        TintTypedArray input = TintTypedArray.obtainStyledAttributes(context, attributeSet, attrs, R.attr.seekBarStyle, 0);
        // Records where each attribute came from, for view inspection, before the values are read.
        ViewCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), attrs, attributeSet, (TypedArray) input.getWrappedTypeArray(), R.attr.seekBarStyle, 0);
        TypedArray typedArray = (TypedArray) input.getWrappedTypeArray();
        // Index 0 is the thumb; when it is unset, the bar keeps its current thumb.
        Drawable thumb = input.getDrawableIfKnown(0);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }
        Drawable tickMarkDrawable = input.getDrawable(1);
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            // Detaches the old tick mark so it can no longer invalidate the seek bar after being
            // replaced.
            drawable.setCallback(null);
        }
        this.tickMark = tickMarkDrawable;
        if (tickMarkDrawable != null) {
            tickMarkDrawable.setCallback(seekBar);
            int layoutDirection = seekBar.getLayoutDirection();
            DrawableCompat.setLayoutDirection(tickMarkDrawable, layoutDirection);
            if (tickMarkDrawable.isStateful()) {
                // Syncs a stateful drawable with the bar's current state, such as pressed or
                // disabled, so it draws correctly at once.
                tickMarkDrawable.setState(seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        seekBar.invalidate();
        // Tint mode and tint list are read after the first tint pass, so the applyTickMarkTint
        // call below is what applies them. An unrecognised mode value keeps the previous mode.
        if (typedArray.hasValue(3)) {
            this.tickMarkTintMode = DrawableUtils.parseTintMode(typedArray.getInt(3, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.tickMarkTintList = input.getColorStateList(2);
            this.hasTickMarkTint = true;
        }
        input.recycle();
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        Drawable drawable = this.tickMark;
        // Does nothing until a tint list or mode has been set, so an untinted drawable is never
        // mutated.
        if (drawable != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            // mutate() gives this bar its own drawable state, so tinting does not change other
            // drawables loaded from the same resource.
            Drawable drawableMutate = drawable.mutate();
            this.tickMark = drawableMutate;
            if (this.hasTickMarkTint) {
                DrawableCompat.setTintList(drawableMutate, this.tickMarkTintList);
            }
            if (this.hasTickMarkTintMode) {
                DrawableCompat.setTintMode(this.tickMark, this.tickMarkTintMode);
            }
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            SeekBar seekBar = this.seekBar;
            int max = seekBar.getMax();
            // A max of 0 or 1 draws no ticks.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                // Centres the mark on the drawing point. A negative intrinsic size, meaning the
                // drawable has none, falls back to a 2-pixel box.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                // Spacing between ticks: a width of 220 with 10 px padding on each side and max 4
                // gives 200 / 4 = 50.
                float width = (float) ((seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight()) / max;
                int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                // Draws max + 1 marks along the vertical centre, one at each end and one per step;
                // restoreToCount then undoes every translation.
                for (int i = 0; i <= max; i++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
