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

/**
 * Mutable holder for client settings. Fields not assigned here (proxy, proxySelector, cookieJar,
 * cache, sslSocketFactory, trustManager) start null.
 */
public final class HttpClientConfig {
    public AdConfig dispatcher = new AdConfig(4);
    public ConnectionStore connectionPool = new ConnectionStore(16);

    public final ArrayList interceptors = new ArrayList();

    public final ArrayList networkInterceptors = new ArrayList();

    public ContentCallback routeDatabase = new ContentCallback();

    public boolean retryOnConnectionFailure = true;

    public Authenticator authenticator;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public ValueParser connectionSpec;
    public Proxy proxy;
    public ProxySelector proxySelector;

    public ViewHelper cookieJar;

    public AppHelpers cache;
    public SSLSocketFactory sslSocketFactory;

    public X509TrustManager trustManager;
    public CertificatePolicy certificatePinner;

    public int connectTimeout;

    public int readTimeout;

    public int writeTimeout;

    public Authenticator proxyAuthenticator;
    public SocketFactory socketFactory;
    public List protocols;
    public List connectionSpecs;
    public HostnameVerifier hostnameVerifier;
    public ValueParser tlsSpec;

    public long websocketMessageSize;
    /**
     * Not set by the constructor, so both start at 0.
     */
    public int minFramesList;

    public int maxIdleConnections;

    public HttpClientConfig() {
        this.authenticator = Authenticator.a;

        this.followRedirects = true;
        this.followSslRedirects = true;
        this.connectionSpec = ValueParser.DEFAULT_CONNECTION_SPEC;
        this.tlsSpec = ValueParser.DEFAULT_TLS_SPEC;
        // Must stay after the authenticator assignment: it copies that field, so both start as
        // Authenticator.a.
        this.proxyAuthenticator = authenticator;
        SocketFactory sock = SocketFactory.getDefault();
        Intrinsics.checkNotNullExpressionValue(sock, "getDefault()");
        this.socketFactory = sock;
        this.protocols = HttpClient.DEFAULT_PROTOCOLS;
        this.connectionSpecs = HttpClient.DEFAULT_CONNECTION_SPECS;

        this.hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        this.certificatePinner = CertificatePolicy.DEFAULT;

        // All three timeouts default to 10000. Only the setters below change them.
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.writeTimeout = 10000;
        this.websocketMessageSize = 1024;
    }

    /**
     * unit must be non-null. The value from checkDuration replaces the 10000 default. The same
     * applies to the read and write setters.
     */
    public final void setConnectTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.connectTimeout = ByteStringKt.checkDuration(timeout, unit);
    }

    public final void setReadTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.readTimeout = ByteStringKt.checkDuration(timeout, unit);
    }

    public final void setWriteTimeout(long timeout, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.writeTimeout = ByteStringKt.checkDuration(timeout, unit);
    }
}
