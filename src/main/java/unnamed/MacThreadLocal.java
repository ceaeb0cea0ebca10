package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

/**
 * Gives each thread its own Mac, because a single Mac instance must not be shared across threads
 * while computing.
 */
public final class MacThreadLocal extends ThreadLocal {
    public final cG macSpec;

    public MacThreadLocal(cG spec) {
        this.macSpec = spec;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        try {
            cG spec = this.macSpec;
            Mac mac = (Mac) ro.c.a.a(spec.b);
            mac.init(spec.c);
            return mac;
        } catch (GeneralSecurityException e) {
            // A bad algorithm or key surfaces as an unchecked exception on a thread's first get().
            throw new IllegalStateException(e);
        }
    }
}
