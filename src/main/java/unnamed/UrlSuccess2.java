/*
 * A value holding one url; equality and hash follow the url.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UrlSuccess2 extends ChatUiHelpers {
    public final String url;

    public UrlSuccess2(String str) {
        this.url = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UrlSuccess2) && Intrinsics.areEqual(this.url, ((UrlSuccess2) obj).url);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Labelled Success rather than with the class name.
        return MathUtils.finishToString(new StringBuilder("Success(url="), this.url, ')');
    }
}
