package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HttpClientHolder {
   /**
    * Shared client; the proxy setters replace it whole, so earlier references keep the old
    * settings.
    */
   public static jE client = createClient(null, null);

   public static final jE createClient(Proxy proxy, tc authenticator) {
      iE builder = new iE();
      TimeUnit unit = TimeUnit.SECONDS;
      // Three timeouts, all in seconds: 30, 100 and 60.
      builder.a(30L, unit);
      builder.b(100L, unit);
      builder.c(60L, unit);
      if (proxy != null) {
         // builder.C is reset whenever the proxy or authenticator differs from the builder's
         // current value.
         if (!Intrinsics.areEqual(proxy, builder.l)) {
            builder.C = null;
         }

         builder.l = proxy;
      }

      if (authenticator != null) {
         if (!Intrinsics.areEqual(authenticator, builder.n)) {
            builder.C = null;
         }

         builder.n = authenticator;
      }

      builder.c.add(new RequestInterceptor(2));
      return new jE(builder);
   }

   public static void setHttpProxy(int port, String host, String username, String password) {
      Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
      client = createClient(proxy, new BasicAuthenticator(username, password));
   }

   public static void setSocksProxy(int port, String host, String username, String password) {
      // SOCKS settings and credentials go into JVM-wide system properties and affect every socket
      // in the process. The client itself gets no authenticator.
      System.setProperty("socksProxyHost", host);
      System.setProperty("socksProxyPort", String.valueOf(port));
      System.setProperty("java.net.socks.username", username);
      System.setProperty("java.net.socks.password", password);
      client = createClient(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, port)), null);
   }

   public static Object request(String url, Map params, Continuation continuation) {
      return BuildersKt.withContext(Dispatchers.getIO(), new PostRequest(url, params, null), continuation);
   }
}
