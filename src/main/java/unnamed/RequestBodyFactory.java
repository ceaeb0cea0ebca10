package unnamed;

import androidx.core.provider.FontsContractCompat.FontInfo;

/**
 * Small helpers the shrinker merged into one class, told apart by kind. Kind 23 reads the style of
 * a font (FontsContractCompat.FontInfo) for TypefaceUtils' closest-match search.
 */
public final class RequestBodyFactory {
    public final int kind;

    public RequestBodyFactory(int kind) {
        this.kind = kind;
    }

    public int getWeight(Object font) {
        return ((FontInfo) font).getWeight();
    }

    public boolean isItalic(Object font) {
        return ((FontInfo) font).isItalic();
    }
}
