/*
 * Holds the UTF-8 Charset in UTF_8, resolved once at class initialisation. The same block also
 * looks up five other standard charsets and discards the results.
 */
package unnamed;

import java.nio.charset.Charset;
import kotlin.jvm.internal.Intrinsics;

public abstract class og {
    public static final Charset UTF_8;
    public static volatile Charset cachedCharset;
    public static volatile Charset fallbackCharset;

    static {
        Charset charsetForName = Charset.forName("UTF-8");
        Intrinsics.checkNotNullExpressionValue(charsetForName, "forName(...)");
        UTF_8 = charsetForName;
        Charset.forName("UTF-16");
        Charset.forName("UTF-16BE");
        Charset.forName("UTF-16LE");
        Charset.forName("US-ASCII");
        Charset.forName("ISO-8859-1");
    }
}
