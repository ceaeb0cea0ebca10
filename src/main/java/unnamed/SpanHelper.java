package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** Builds a styled context from a style resource; 0 gives null. */
public final class SpanHelper {
    public static Context createStyle(Context context, int styleRes) {
        return styleRes == 0 ? null : new ContextThemeWrapper(context, styleRes);
    }
}
