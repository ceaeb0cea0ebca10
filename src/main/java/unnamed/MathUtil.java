package unnamed;

import android.content.res.Configuration;
import android.graphics.Typeface;

import androidx.core.math.MathUtils;

import com.google.android.material.resources.TypefaceUtils;

/** Small numeric and typeface helpers; also the base of simple value types. */
public class MathUtil {

    public static float clamp(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }

    /** The typeface adjusted to the configuration's font weight adjustment, or null if none. */
    public static Typeface adjustTypeface(Configuration configuration, Typeface typeface) {
        return TypefaceUtils.maybeCopyWithFontWeightAdjustment(configuration, typeface);
    }
}
