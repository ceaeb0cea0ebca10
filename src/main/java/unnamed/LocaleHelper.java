/*
 * Chooses the app language and builds a Context that uses it. The choice saved under app_language
 * in the app_settings preferences wins if it is a key of languageNames. Otherwise the device
 * language is tried, then a fixed fallback code. applyLocale also makes that locale the JVM-wide
 * default.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;
import java.util.Map;

public abstract class LocaleHelper {
    public static final Map languageNames = MapsKt.mapOf(new Pair("", "English"), new Pair("", ""));

    public static final Map languageCodes = MapsKt.mapOf(new Pair("", ""), new Pair("", ""));

    public static String getSavedLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getSharedPreferences("app_settings", 0).getString("app_language", null);
        Map map = languageNames;
        if (string == null || !map.containsKey(string)) {
            string = Locale.getDefault().getLanguage();
            if (!map.containsKey(string)) {
                string = "";
            }
            Intrinsics.checkNotNull(string);
        }
        return string;
    }

    public static Context applyLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String savedLanguage = getSavedLanguage(context);
        Locale locale = new Locale(savedLanguage);
        // Process-wide: every later Locale.getDefault() call, including those made for formatting,
        // sees this language.
        Locale.setDefault(locale);
        // The configuration is copied so the incoming context's resources stay untouched; the
        // caller receives a new context.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Context createConfigurationContext = context.createConfigurationContext(configuration);
        Intrinsics.checkNotNullExpressionValue(createConfigurationContext, "createConfigurationContext(...)");
        return createConfigurationContext;
    }

    /** The context a screen attaches: the saved language applied. */
    public static Context wrap(Context context) {
        return applyLocale(context);
    }
}
