package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * EncryptedSharedPreferences of androidx.security-crypto, which the library set does not serve: it
 * refuses, so the callers take their own fallback (plain "secure_user_prefs").
 */
public final class EncryptedPrefs {
    private EncryptedPrefs() {
    }

    public static SharedPreferences create(Context context, String masterKeyAlias) {
        throw new UnsupportedOperationException("androidx.security-crypto is not in the library set");
    }
}
