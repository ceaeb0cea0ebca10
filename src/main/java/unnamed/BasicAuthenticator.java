/*
 * Answers an OkHttp authentication challenge by returning a copy of the challenged request with a
 * Proxy-Authorization header in Basic form built from the stored username and password.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okio.ByteString;

public final class BasicAuthenticator implements Authenticator {
    /**
     * Typed Object but cast to String in authenticate, so a non-String value makes every challenge
     * throw ClassCastException.
     */
    public final Object username;
    public final Object password;

    public BasicAuthenticator(Object username, Object password) {
        this.username = username;
        this.password = password;
    }

    @Override // unnamed.Authenticator
    public Request authenticate(Route route, Response response) {
        String str = (String) this.username;
        Intrinsics.checkNotNullParameter(str, "$username");
        String str2 = (String) this.password;
        Intrinsics.checkNotNullParameter(str2, "$password");
        Intrinsics.checkNotNullParameter(response, "response");
        // The credentials are encoded as ISO-8859-1 bytes before Base64, so characters outside
        // that charset cannot be represented exactly.
        Charset charset = StandardCharsets.ISO_8859_1;
        Intrinsics.checkNotNullExpressionValue(charset, "ISO_8859_1");
        String credentials = str + ":" + str2;
        ByteString empty = ByteString.EMPTY;
        Intrinsics.checkNotNullParameter(credentials, "<this>");
        byte[] bytes = credentials.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // Example: username "user" and password "pass" give "user:pass", whose Base64 is
        // "dXNlcjpwYXNz", so the header value is "Basic dXNlcjpwYXNz".
        String str3 = "Basic ".concat(ByteString.of(bytes).base64());
        // newBuilder starts from the request that drew the challenge, and header replaces any
        // Proxy-Authorization value it already had.
        Request.Builder requestBuilderG = response.request().newBuilder();
        requestBuilderG.header("Proxy-Authorization", str3);
        return requestBuilderG.build();
    }
}
