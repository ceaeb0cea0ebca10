package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Receives the font that TextAppearance.loadFontAsync asked for, stores it on the appearance in
 * the appearance's style, and passes it on as loaded asynchronously.
 */
public final class TypefaceCallbackAdapter extends ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;

    public TypefaceCallbackAdapter(TextAppearance appearance, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance appearance = this.appearance;
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.typefaceLoaded = true;
        this.callback.onFontRetrieved(appearance.typeface, false);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.appearance.typefaceLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }
}
