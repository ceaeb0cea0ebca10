/*
 * A ChatUiHelpers subtype carrying a URL string. equals, hashCode and toString use only url, so
 * two instances are equal exactly when their URLs are equal, and url must not be null for
 * hashCode. toString starts a builder with Success(url= and passes it, the url and a closing
 * parenthesis to dy.appendAndClose.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UrlSuccess extends ChatUiHelpers {
   public final String url;

   public UrlSuccess(String url) {
        super();
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UrlSuccess)) {
            return false;
        }

        UrlSuccess success = (UrlSuccess) other;
        if (!Intrinsics.areEqual(this.url, success.url)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return dy.appendAndClose(new StringBuilder("Success(url="), this.url, ')');
    }
}
