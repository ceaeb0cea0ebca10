package unnamed;

import android.content.Context;

import java.security.KeyStore;

/**
 * The master key of the secure preferences (androidx.security-crypto's MasterKey, which the library
 * set does not serve): configure() opens the Android key store, which fails where there is none.
 */
public final class MasterKeyHelper {
    public static final String KEY_ALIAS = "_androidx_security_master_key_";
    public final Context context;

    public MasterKeyHelper(Context context) {
        this.context = context;
    }

    public final void configure() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
    }

    public final String getKey() {
        return KEY_ALIAS;
    }
}
