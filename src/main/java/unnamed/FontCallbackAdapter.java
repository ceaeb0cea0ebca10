package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

/**
 * Mode 0 expects a Chip as target and every other mode a TextWidthHelper. The casts depend on that
 * pairing.
 */
public final class FontCallbackAdapter extends FontResultCallback {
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
                // A chip target ignores the failure.
                break;
            default:
                TextWidthHelper helper = (TextWidthHelper) this.target;
                // The flag is set before the delegate is told, so the delegate already sees the
                // width as stale.
                helper.widthDirty = true;
                // The delegate may be gone. In that case only the flag is set.
                TextWidthDelegate delegate = (TextWidthDelegate) helper.delegateRef.get();
                if (delegate != null) {
                    ChipBackgroundDrawable drawable = (ChipBackgroundDrawable) delegate;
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
                ChipBackgroundDrawable drawable = chip.h;
                // Setting the text again makes the chip re-measure its ellipsized width.
                chip.setText(drawable.textVisible ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // Only a false z marks the width dirty. A true z changes nothing.
                if (!z) {
                    TextWidthHelper helper = (TextWidthHelper) this.target;
                    helper.widthDirty = true;
                    TextWidthDelegate delegate = (TextWidthDelegate) helper.delegateRef.get();
                    if (delegate != null) {
                        ChipBackgroundDrawable drawable2 = (ChipBackgroundDrawable) delegate;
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
