/*
 * STAND-IN, not a real service: one local HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 and
 * an ephemeral port that answers, for tests and local runs, the requests the app sends to its own
 * back ends and to the AI providers. Every original host is served under a path prefix:
 *   https://<host>/<path>?<query>   ->   http://127.0.0.1:<port>/<host>/<path>?<query>
 * AppService.java stands in for the app's own service hosts, AiProviders.java for the AI provider
 * APIs. Answers are computed from the requests; nothing is fetched from anywhere.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer implements AutoCloseable {
    private final HttpServer http;
    private final ExecutorService pool;
    /** The app's own service (accounts, captcha, promo codes, prices, models, chat, ads, pages). */
    public final AppService app = new AppService();
    /** The AI providers (OpenAI, Anthropic, Gemini, xAI, DeepSeek, OpenRouter). */
    public final AiProviders ai = new AiProviders();

    private StandInServer(int port) throws IOException {
        // The captcha and image answers are drawn with java.awt, which needs no display.
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static StandInServer start() throws IOException {
        return new StandInServer(0);
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The hosts that the app's code names, each served here under /<host>. */
    public static final String[] HOSTS = {"m.service.example", "api.service.example", "m.app.example", "app.example",
            "m.calc.example", "m.calcapp.example", "w.calcapp.example", "m.solver.example", "steps.example", "calc.example",
            "payments.example", "billing.example", "api.openai.com", "api.anthropic.com", "api.deepseek.com",
            "generativelanguage.googleapis.com", "api.x.ai", "openrouter.ai"};

    /** Points the app's base URL settings (unnamed.Hosts: system properties host.<host>) at this server. */
    public StandInServer pointAppHere() {
        for (String host : HOSTS) System.setProperty("host." + host, urlFor(host));
        return this;
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The stand-in URL for a host, e.g. urlFor("api.openai.com") = http://127.0.0.1:PORT/api.openai.com */
    public String urlFor(String host) {
        return baseUrl() + "/" + host;
    }

    /** Maps an original https URL onto the stand-in: https://h/p?q -> http://127.0.0.1:PORT/h/p?q. */
    public String rewrite(String url) {
        return url.replaceFirst("^https?://", baseUrl() + "/");
    }

    @Override
    public void close() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Call call = new Call(ex);
        try {
            boolean done = app.handle(call) || ai.handle(call);
            if (!done) call.json(404, Json.obj("success", false, "errorCode", "NOT_FOUND",
                    "message", "No stand-in for " + ex.getRequestMethod() + " /" + call.host + call.path));
        } catch (Exception e) {
            if (!call.sent) call.json(500, Json.obj("success", false, "errorCode", "INTERNAL_ERROR", "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Runs the server on its own: java -cp target/test-classes standin.StandInServer [port] */
    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in listening on " + s.baseUrl() + "  (https://<host>/<path> -> " + s.baseUrl() + "/<host>/<path>)");
        System.out.flush();
        Thread.currentThread().join();
    }

    /** One request: the original host and path, the query, headers and body, and the reply helpers. */
    static final class Call {
        final HttpExchange ex;
        final String method;
        final String host;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        boolean sent;
        private OutputStream stream;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            String p = raw.startsWith("/") ? raw.substring(1) : raw;
            int slash = p.indexOf('/');
            this.host = slash < 0 ? p : p.substring(0, slash);
            this.path = slash < 0 ? "/" : p.substring(slash);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            this.body = ex.getRequestBody().readAllBytes();
        }

        boolean is(String m, String h, String p) {
            return method.equalsIgnoreCase(m) && host.equals(h) && path.equals(p);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The token of "Authorization: Bearer TOKEN", or null. */
        String bearer() {
            String a = header("Authorization");
            if (a == null || !a.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            String t = a.substring(7).trim();
            return t.isEmpty() ? null : t;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        Map<String, Object> jsonBody() {
            return Json.object(text());
        }

        void json(int status, Object value) throws IOException {
            send(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String contentType, byte[] bytes) throws IOException {
            sent = true;
            ex.getResponseHeaders().set("Content-Type", contentType);
            boolean head = method.equalsIgnoreCase("HEAD");
            ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
            if (!head && bytes.length > 0) {
                try (OutputStream o = ex.getResponseBody()) {
                    o.write(bytes);
                }
            }
        }

        /** Starts a text/event-stream reply (chunked). */
        void sseStart() throws IOException {
            sent = true;
            ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            ex.sendResponseHeaders(200, 0);
            stream = ex.getResponseBody();
        }

        /** Sends one "data: ..." event and flushes it. */
        void sse(String data) throws IOException {
            stream.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
            stream.flush();
        }

        void sseEnd() throws IOException {
            stream.close();
        }
    }
}
