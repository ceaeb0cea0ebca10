/*
 * Loads a Lottie composition synchronously as a Callable, either from a named asset for a given
 * LottieAnimationView or by parsing JSON from a byte stream; the constructor used decides which.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class CompositionLoader implements Callable {
    public final int kind;
    public final Object source;
    public final String key;

    public CompositionLoader(LottieAnimationView lottieAnimationView, String str) {
        this.kind = 0;
        this.source = lottieAnimationView;
        this.key = str;
    }

    // kind 0 loads an asset for a view, kind 1 parses a stream
    @Override
    public final Object call() {
        String key = this.key;
        Object source = this.source;
        switch (this.kind) {
            case 0:
                {
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) source;
                    LottieResult result;
                    // When the view caches compositions, the asset is loaded with cache key
                    // "asset_" plus its name, so "intro.json" becomes "asset_intro.json" and
                    // repeated loads of one asset share a result; with a null cache key the asset
                    // loads without caching.
                    if (ViewHelperSupportKt.getCacheComposition(lottieAnimationView)) {
                        Context context = lottieAnimationView.getContext();
                        result = LottieCompositionFactory.fromAssetSync(context, key, "asset_" + key);
                    } else {
                        result = LottieCompositionFactory.fromAssetSync(lottieAnimationView.getContext(), key, null);
                    }
                    return result;
                }
            default:
                // Streams come only from the byte-array constructor, which leaves key null, so the
                // parsed composition is not cached.
                return LottieCompositionFactory.fromJsonInputStreamSync((InputStream) source, key);
        }
    }

    public CompositionLoader(ByteArrayInputStream byteArrayInputStream) {
        this.kind = 1;
        this.source = byteArrayInputStream;
        this.key = null;
    }
}
