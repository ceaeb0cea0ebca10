package unnamed;

import android.content.Context;
import android.net.Uri;

/** Builds the steps page's query: the app context for the language, theme and plan; values percent-encoded. */
public final class StepsUrlBuilder {
    public final Context context;

    public StepsUrlBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One query value, percent-encoded (UTF-8). */
    public static String encode(String value) {
        return Uri.encode(value);
    }
}
