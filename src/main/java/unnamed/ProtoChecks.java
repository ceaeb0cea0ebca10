/*
 * Holds the UTF-8 charset constant and a null check that throws NullPointerException carrying the
 * given name.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ProtoChecks {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public static Object requireNonNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
