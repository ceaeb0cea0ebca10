/*
 * Pairs a string body with a formatted flag. Equality and hashing use both fields, and toString
 * gives the body as is or, when formatted, passes it through JsonEscaper.appendEscaped.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TextValue {

    public final boolean formatted;
    public final String body;

    public TextValue(Object o, boolean z) {
        super();
        Intrinsics.checkNotNullParameter(o, "body");
        this.formatted = z;
        // Any non-null object is accepted and stored as its toString() result, so two inputs with
        // the same text compare equal.
        this.body = o.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TextValue.class != o.getClass()) {
            return false;
        }
        TextValue that = (TextValue) o;
        if (formatted != that.formatted) {
            return false;
        }
        return Intrinsics.areEqual(this.body, that.body);
    }

    public final String getBody() {
        return this.body;
    }

    @Override
    public final int hashCode() {
        // Combines both fields, consistent with equals.
        return this.body.hashCode() + (Boolean.hashCode(this.formatted) * 31);
    }

    @Override
    public final String toString() {
        String str = this.body;
        if (this.formatted) {
            StringBuilder sb = new StringBuilder();
            // Escaping runs on each call; the stored body stays unescaped.
            JsonEscaper.appendEscaped(sb, str);
            str = sb.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        }
        return str;
    }


}
