/*
 * Keeps one static OkHttp client and replaces it with a new build whenever an HTTP or SOCKS proxy
 * is set. Every build gets the same timeouts and a RequestInterceptor, plus the proxy and
 * authenticator when given. Callers that already hold the old client keep using it. request runs a
 * PostRequest on the IO dispatcher and suspends the caller until it finishes.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;

public final class HttpClientHolder {
   /**
    * The first client has neither a proxy nor a proxy authenticator.
    */
   public static OkHttpClient client = createClient(null, null);

   public static final OkHttpClient createClient(Proxy proxy, Authenticator authenticator) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      // Timeouts are 30 s to connect, 100 s between reads and 60 s between writes.
      builder.connectTimeout(30L, unit);
      builder.readTimeout(100L, unit);
      builder.writeTimeout(60L, unit);
      if (proxy != null) {
         // builder.C is reset whenever the proxy or authenticator differs from the builder's
         // current value.
         // proxy() itself drops the route database when the value differs.
         builder.proxy(proxy);
      }

      if (authenticator != null) {
         builder.proxyAuthenticator(authenticator);
      }

      // Added as an application interceptor, so it runs once per call, before OkHttp's own retry
      // and redirect handling.
      builder.addInterceptor(new RequestInterceptor(2));
      return new OkHttpClient(builder);
   }

   public static void setHttpProxy(int port, String host, String username, String password) {
      // InetSocketAddress tries to resolve the host on the calling thread and throws
      // IllegalArgumentException for a port outside 0 to 65535.
      Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
      client = createClient(proxy, new BasicAuthenticator(username, password));
   }

   public static void setSocksProxy(int port, String host, String username, String password) {
      // These are JVM-wide properties, so they reach other socket code in the process too, and
      // System.setProperty throws NullPointerException if any value is null.
      System.setProperty("socksProxyHost", host);
      System.setProperty("socksProxyPort", String.valueOf(port));
      System.setProperty("java.net.socks.username", username);
      System.setProperty("java.net.socks.password", password);
      // The client gets no authenticator here; the SOCKS credentials are given only through the
      // properties above.
      client = createClient(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, port)), null);
   }

   public static Object request(String url, Map params, Continuation continuation) {
      // withContext returns the request's result, or COROUTINE_SUSPENDED while the work is still
      // running on the IO dispatcher.
      return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> new PostRequest(url, params).invoke(cont), continuation);
   }
}
