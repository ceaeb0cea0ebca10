/*
 * Static pass-throughs to PowerManager's battery saver check and Locale's BCP 47 language tag.
 */
package unnamed;

import android.os.PowerManager;

import java.util.Locale;

public abstract class PowerAndLocaleUtils {
    public static boolean isPowerSaveMode(PowerManager power) {
        return power.isPowerSaveMode();
    }

    public static String languageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
