/*
 * Wraps a LocaleList and hands equality, hashing and text to it, so two holders are equal exactly
 * when their lists are equal; the constructor throws ClassCastException for any argument that is
 * not a LocaleList.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListHolder  {

    public final LocaleList mLocaleList;

    public LocaleListHolder(Object localeList) {
        this.mLocaleList = (LocaleList) localeList;
    }

    @Override
    public final boolean equals(Object other) {
        return mLocaleList.equals(((LocaleListHolder) other).mLocaleList);
    }

    @Override
    public final int hashCode() {
        return mLocaleList.hashCode();
    }

    @Override
    public final String toString() {
        return mLocaleList.toString();
    }
}
