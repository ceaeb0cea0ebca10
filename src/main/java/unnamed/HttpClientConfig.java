/*
 * Holds mutable settings for an OkHttp client, starting from defaults set in the constructor, and
 * turns them into an OkHttpClient through build. Callers set public fields or use the three
 * timeout setters, then call build, which creates a new client from a fresh OkHttpClient.Builder
 * on each call. build passes the timeouts, retry and redirect flags, authenticator, proxy,
 * certificate pinner, hostname verifier and protocols. It also passes the cookieJar field when set
 * and both interceptor lists.
 */
package unnamed;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.tls.OkHostnameVerifier;

public final class HttpClientConfig {
    public Dispatcher dispatcher = new Dispatcher();
    public ConnectionPool connectionPool = new ConnectionPool();

    /**
     * Stored untyped: build casts each element to Interceptor, so any other element type fails
     * there with ClassCastException. Elements are added in list order.
     */
    public final ArrayList interceptors = new ArrayList();

    /**
     * Added with addNetworkInterceptor in list order, under the same cast rule as interceptors.
     */
    public final ArrayList networkInterceptors = new ArrayList();

    public RouteDatabase routeDatabase = new RouteDatabase();

    public boolean retryOnConnectionFailure = true;

    public Authenticator authenticator;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public CookieJar connectionSpec;
    public Proxy proxy;
    public ProxySelector proxySelector;

    public CookieJar cookieJar;

    public Cache cache;
    public SSLSocketFactory sslSocketFactory;

    public X509TrustManager trustManager;
    public CertificatePinner certificatePinner;

    /**
     * Timeouts are whole milliseconds. The constructor sets each to 10000, that is 10 s, and
     * OkHttp treats 0 as no timeout.
     */
    public int connectTimeout;

    public int readTimeout;

    public int writeTimeout;

    /** The limit of a whole call (OkHttpClient.Builder.callTimeout); 0 is none. */
    public int callTimeoutMillis;

    public Authenticator proxyAuthenticator;
    public SocketFactory socketFactory;
    public List protocols;
    public List connectionSpecs;
    public HostnameVerifier hostnameVerifier;
    public Dns tlsSpec;

    public long websocketMessageSize;
    public int minFramesList;

    public int maxIdleConnections;

    public HttpClientConfig() {
        this.authenticator = Authenticator.NONE;

        this.followRedirects = true;
        this.followSslRedirects = true;
        this.connectionSpec = CookieJar.NO_COOKIES;
        this.tlsSpec = Dns.SYSTEM;
        // Must stay after the authenticator assignment: it copies that field, so both start as
        // Authenticator.NONE.
        this.proxyAuthenticator = authenticator;
        SocketFactory sock = SocketFactory.getDefault();
        Intrinsics.checkNotNullExpressionValue(sock, "getDefault()");
        this.socketFactory = sock;
        // OkHttp's builder rejects a protocol list that lacks HTTP_1_1, unless the list is just
        // H2_PRIOR_KNOWLEDGE. Replacing this list without HTTP_1_1 therefore makes build throw.
        this.protocols = Util.immutableListOf(Protocol.HTTP_2, Protocol.HTTP_1_1);
        this.connectionSpecs = Util.immutableListOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT);

        this.hostnameVerifier = OkHostnameVerifier.INSTANCE;
        this.certificatePinner = CertificatePinner.DEFAULT;

        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.writeTimeout = 10000;
        this.websocketMessageSize = 1024;
    }

    public final void setConnectTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        // checkDuration converts to milliseconds, for example 2 SECONDS to 2000, and throws for
        // values that are negative or too large for an int.
        this.connectTimeout = Util.checkDuration("timeout", timeout, unit);
    }

    public final void setReadTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.readTimeout = Util.checkDuration("timeout", timeout, unit);
    }

    public final void setWriteTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.writeTimeout = Util.checkDuration("timeout", timeout, unit);
    }

    /** The real client with these settings (OkHttpClient.Builder.build()). */
    public final OkHttpClient build() {
        // proxy may be null, in which case OkHttp falls back to its own proxy selection.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .callTimeout(callTimeoutMillis, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
                .authenticator(authenticator)
                .proxy(proxy)
                .certificatePinner(certificatePinner)
                .hostnameVerifier(hostnameVerifier)
                .protocols(protocols);
        // A null cookieJar leaves the builder's default jar in place instead of passing null.
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        for (Object interceptor : interceptors) {
            builder.addInterceptor((Interceptor) interceptor);
        }
        for (Object interceptor : networkInterceptors) {
            builder.addNetworkInterceptor((Interceptor) interceptor);
        }
        return builder.build();
    }
}
