package unnamed;

import android.os.LocaleList;

public abstract class LocaleUtils {
    /**
     * Returns the first tag of the adjusted default locale list, or null when the list is empty.
     */
    public static String getDefaultLanguageTag() {
        LocaleList localeList = LocaleList.getAdjustedDefault();
        return localeList.size() > 0 ? localeList.get(0).toLanguageTag() : null;
    }
}
