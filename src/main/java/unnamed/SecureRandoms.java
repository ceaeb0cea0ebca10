/*
 * Keeps one SecureRandom per thread, created on first use; randomBytes returns count fresh random
 * bytes, and a negative count throws.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandoms {
    public static final ThreadLocal secureRandom = ThreadLocal.withInitial(SecureRandom::new);

    public static byte[] randomBytes(int count) {
        byte[] random = new byte[count];
        SecureRandom rng = (SecureRandom) secureRandom.get();
        rng.nextBytes(random);
        return random;
    }
}
