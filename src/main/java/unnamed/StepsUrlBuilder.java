package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * What the steps page's address is built from: the app context (for the saved language, theme and
 * plan) and the encoding of each query value.
 */
public final class StepsUrlBuilder {
    public final Context context;

    public StepsUrlBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** URL-encodes one query value as UTF-8 (spaces become %20). */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
