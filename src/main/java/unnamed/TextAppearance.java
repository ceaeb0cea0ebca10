/*
 * Reads a text appearance style into fields, then resolves a typeface and applies it, with colors,
 * shadow, size and letter spacing, to a TextPaint. Typeface resolution tries the font resource
 * first, then the family name, then a generic family picked by fontFamilyType. typefaceLoaded
 * marks the result as final. applyFontAsync puts a fallback on the paint at once when no cached
 * font exists. It then asks loadFontAsync to fetch the resource through ResourcesCompat, whose
 * result reaches the paint through PaintFontCallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.galrenor.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearance {
    public Typeface typeface;
    /**
     * Once true, getTypeface returns the stored typeface without touching resources again.
     */
    public boolean typefaceLoaded = false;
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int fontFamilyType;
    public final int fontResId;
    public final String fontFamilyName;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int resourceId) {
        // The numeric indices below are positions in this attribute array; reordering the array
        // changes which value each read gets.
        TypedArray a =
                context.obtainStyledAttributes(resourceId, StyleableAttrs2.attrGroupX);
        this.textSize = a.getDimension(0, 0);
        this.textColor =
                MaterialResources.getColorStateList(
                        context, a, 3);
        MaterialResources.getColorStateList(context, a, 4);
        MaterialResources.getColorStateList(context, a, 5);
        this.textStyle = a.getInt(2, Typeface.NORMAL);
        // Default 1 maps to sans serif in resolveFallbackTypeface.
        this.fontFamilyType =
                a.getInt(1, 1);
        // Prefer index 12 when present, otherwise fall back to index 10.
        int fontResourceIndex =
                a.hasValue(12)
                        ? 12
                        : 10;
        // Zero when absent, which equals Resources.ID_NULL. loadFontAsync then marks the font
        // loaded without an async request.
        this.fontResId = a.getResourceId(fontResourceIndex, 0);
        // The same attribute read as a string supplies the family name used by Typeface.create in
        // the fallback.
        this.fontFamilyName = a.getString(fontResourceIndex);
        a.getBoolean(14, false);
        this.shadowColor =
                MaterialResources.getColorStateList(
                        context, a, 6);
        // Shadow offsets and radius default to 0; a radius of 0 removes the paint's shadow layer
        // when applied.
        this.shadowDx = a.getFloat(7, 0);
        this.shadowDy = a.getFloat(8, 0);
        this.shadowRadius = a.getFloat(9, 0);
        a.recycle();

        a = context.obtainStyledAttributes(resourceId, R.styleable.MaterialTextAppearance);
        // Tracked separately so the paint's letter spacing is left alone when the style does not
        // set one.
        this.hasLetterSpacing = a.hasValue(0);
        this.letterSpacing =
                a.getFloat(0, 0);
        a.recycle();
    }

    public final void resolveFallbackTypeface() {
        // The named family is tried first and already carries textStyle.
        if (this.typeface == null && this.fontFamilyName != null) {
            this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);
        }

        if (this.typeface == null) {
            switch (this.fontFamilyType) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            // Applies the requested style to the generic family, e.g. BOLD on SERIF gives bold
            // serif.
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    public final Typeface getTypeface(Context context) {
        if (this.typefaceLoaded) {
            return this.typeface;
        }
        // Restricted contexts cannot load resource fonts, so they go straight to the fallback.
        if (!context.isRestricted()) {
            try {
                this.typeface = context.isRestricted()
                        ? null
                        : ResourcesCompat.getFont(context, this.fontResId);
                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, this.textStyle);
                }
            } catch (Exception e) {
            }
        }
        // Also covers load failures, whose exceptions are swallowed above, and a missing resource.
        resolveFallbackTypeface();
        // The outcome is fixed from here on, even when it is only the fallback.
        this.typefaceLoaded = true;
        return this.typeface;
    }

    public final void loadFontAsync(final Context context, final TextAppearanceFontCallback fontCallback) {
        // A cached font can be used synchronously; otherwise a fallback is set now so callers have
        // something while the load runs.
        if (hasFontResource(context)) {
            getTypeface(context);
        } else {
            resolveFallbackTypeface();
        }
        final int fontResId = this.fontResId;
        // With no font resource there is nothing to wait for.
        if (fontResId == Resources.ID_NULL) {
            this.typefaceLoaded = true;
        }
        if (this.typefaceLoaded) {
            // The second argument reports the typeface as resolved synchronously.
            fontCallback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback typefaceCallbackAdapter =
                    new TypefaceCallbackAdapter(this, fontCallback);

            if (context.isRestricted()) {
                // A restricted context is reported as a failure through the adapter without
                // starting a load.
                typefaceCallbackAdapter.callbackFailAsync(-4, null);
            } else {
                ResourcesCompat.getFont(context, fontResId, typefaceCallbackAdapter, null);
            }

        } catch (Resources.NotFoundException e) {
            // Failures also mark the font loaded, so later calls stop retrying and return the
            // fallback.
            this.typefaceLoaded = true;
            fontCallback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            this.typefaceLoaded = true;
            fontCallback.onFontRetrievalFailed(-3);
        }
    }

    public final boolean hasFontResource(Context context) {
        Typeface typeface = null;
        // Only an already cached font counts; this check never starts a load.
        if (this.fontResId != Resources.ID_NULL) {
            if (!context.isRestricted()) {
                typeface = ResourcesCompat.getCachedFont(context, this.fontResId);
            }
            return typeface != null;
        }
        return false;
    }

    public final void applyToPaint(Context context, TextPaint tp, TextAppearanceFontCallback callback) {

        // The font is applied first; colors are then chosen for the paint's drawableState, with
        // black and transparent used when no list is set.
        applyFontAsync(context, tp, callback);

        ColorStateList textColor = this.textColor;
        tp.setColor(
                textColor != null
                        ? textColor.getColorForState(tp.drawableState, textColor.getDefaultColor())
                        : Color.BLACK);
        ColorStateList shadowColor = this.shadowColor;
        int shadowColorValue =
                shadowColor != null
                        ? shadowColor.getColorForState(tp.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT;
        tp.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColorValue);
    }

    public final void applyFontAsync(Context context, TextPaint tp, TextAppearanceFontCallback callback) {
        if (hasFontResource(context)) {
            // A cached font is applied directly, with no async request.
            applyTypefaceToPaint(context, tp, getTypeface(context));
        } else {
            resolveFallbackTypeface();
            applyTypefaceToPaint(context, tp, typeface);
            // The fallback is on the paint now, and PaintFontCallback receives the real font when
            // loading finishes.
            loadFontAsync(context,
                    new PaintFontCallback(this, context, tp, callback));
        }
    }

    public final void applyTypefaceToPaint(
            Context context, TextPaint tp, Typeface typeface) {

        Configuration configuration = context.getResources().getConfiguration();
        // A non-null adjusted typeface for the current configuration replaces the given one.
        Typeface newTypeface = MathUtil.adjustTypeface(configuration, typeface);
        if (newTypeface != null) {
            typeface = newTypeface;
        }
        tp.setTypeface(typeface);

        // Styles requested but not provided by the typeface are faked on the paint.
        int fakeStyle = this.textStyle & ~typeface.getStyle();
        // Example: textStyle BOLD_ITALIC (3) on a BOLD (1) typeface leaves 2, so the text is
        // skewed by -0.25 and not faked bold.
        tp.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        tp.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25F : 0);
        // The size is in pixels, as read by getDimension in the constructor.
        tp.setTextSize(this.textSize);

        if (this.hasLetterSpacing) {
            tp.setLetterSpacing(this.letterSpacing);
        }
    }
}
