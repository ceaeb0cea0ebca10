/*
 * Reacts to font loading for Material chips. Mode 0 targets a Chip, re-applies its text once a
 * font arrives, and ignores failures. Any other mode targets a TextDrawableHelper: it marks the
 * text size dirty and tells the helper's chip drawable to re-measure and redraw.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontCallbackAdapter extends TextAppearanceFontCallback {
    public final int mode;
    public final Object target;

    public FontCallbackAdapter(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (this.mode) {
            case 0:
                break;
            default:
                // On failure the size is still marked dirty, so the fallback font's width is
                // measured again.
                TextDrawableHelper helper = (TextDrawableHelper) this.target;
                helper.setTextSizeDirty(true);
                TextDrawableHelper.TextDrawableDelegate delegate = (TextDrawableHelper.TextDrawableDelegate) ViewHelperSupportKt.getDelegateRef(helper).get();
                // The delegate reference can come back empty, and then nothing is notified. A
                // non-null delegate must be a ChipDrawable, or the cast throws.
                if (delegate != null) {
                    ChipDrawable drawable = (ChipDrawable) delegate;
                    drawable.onTextSizeChange();
                    drawable.invalidateSelf();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.mode) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable drawable = (ChipDrawable) chip.getChipDrawable();
                // Setting the text again makes the chip re-measure its ellipsized width.
                chip.setText(ViewHelperSupportKt.getTextVisible(drawable) ? drawable.getText() : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // A true flag skips the refresh entirely; only a false flag marks the size dirty
                // and notifies the drawable.
                if (!z) {
                    TextDrawableHelper helper = (TextDrawableHelper) this.target;
                    helper.setTextSizeDirty(true);
                    TextDrawableHelper.TextDrawableDelegate delegate = (TextDrawableHelper.TextDrawableDelegate) ViewHelperSupportKt.getDelegateRef(helper).get();
                    if (delegate != null) {
                        ChipDrawable drawable2 = (ChipDrawable) delegate;
                        drawable2.onTextSizeChange();
                        drawable2.invalidateSelf();
                    }
                }
                break;
        }
    }

    private final void ignoreIndex(int i) {
    }
}
