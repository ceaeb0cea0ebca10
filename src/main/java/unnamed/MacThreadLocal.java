/*
 * Gives each thread its own javax.crypto.Mac, created and keyed on first use from the stored
 * PrfHmacJce, because Mac instances must not be shared across threads.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.PrfHmacJce;

public final class MacThreadLocal extends ThreadLocal {
    public final PrfHmacJce macSpec;

    public MacThreadLocal(PrfHmacJce spec) {
        this.macSpec = spec;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        try {
            PrfHmacJce spec = this.macSpec;
            Mac mac = (Mac) EngineFactory.MAC.getInstance(spec.b);
            mac.init(spec.c);
            return mac;
        } catch (GeneralSecurityException e) {
            // Security failures become an unchecked IllegalStateException, because initialValue
            // cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
