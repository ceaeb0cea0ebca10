/*
 * STAND-IN, not the real service: answers the app's own back-end hosts with made-up local state.
 *   m.service.example   ping, auth/captcha (+ auth/captcha/verify: the slider value in image pixels), auth/yandex, promo/activate,
 *                       privacy|terms[/ru]/index.html
 *   api.service.example auth/login/captcha-status
 *   m.app.example       auth/login, subscription-prices
 *   m.calcapp.example   auth/login, ping, chat/calcapp (SSE)      w.calcapp.example  ping, chat/calcapp
 *   app.example         promo/my-codes        m.calc.example  models/available
 *   m.solver.example    ads/impression (recorded)
 *   steps.example, calc.example, payments.example, billing.example: plain pages that echo what they get
 * Accounts are registered by the first login with an unknown e-mail and then need the same password.
 * Billing is a stand-in: nothing is ever paid unless a test calls setSubscription.
 * Licences (promo/activate) are a stand-in for a licence server: every key is refused as an unknown code
 * (PROMO_CODE_NOT_FOUND) and no plan is granted; promo/my-codes lists no code, since none is ever granted.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public final class AppService {
    static final List<String> TIERS = List.of("guest", "free", "basic", "premium");
    private static final String V1 = "/api/v1";
    private final SecureRandom random = new SecureRandom();

    /** A registered account. */
    public static final class Account {
        public final String email;
        final String password;
        public final String apiKey;
        public String name;
        public String tier = "free";
        public String expiresAt;
        public String countryCode;
        /** Whether the e-mail is confirmed; until then a login answers success without a session. */
        public boolean verified = true;

        Account(String email, String password, String apiKey) {
            this.email = email;
            this.password = password;
            this.apiKey = apiKey;
            this.name = email.substring(0, Math.max(0, email.indexOf('@')));
        }
    }

    private static final class Captcha {
        final double answer; final long issued; int tries;
        Captcha(double answer, long issued) { this.answer = answer; this.issued = issued; }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> byKey = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, Long> verifiedCaptchas = new HashMap<>();
    private final List<Map<String, Object>> impressions = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> checkouts = Collections.synchronizedList(new ArrayList<>());
    private int failedLogins;
    /** Whether accounts made by a first login start confirmed (a test may make them await the e-mail). */
    public volatile boolean newAccountsVerified = true;

    // ---- controls for tests and the start command -------------------------------------------

    /** Registers an account (or returns the existing one). */
    public synchronized Account register(String email, String password) {
        Account a = accounts.get(email.toLowerCase(Locale.ROOT));
        if (a != null) return a;
        a = new Account(email, password, "sk-standin-" + hex(16));
        accounts.put(email.toLowerCase(Locale.ROOT), a);
        byKey.put(a.apiKey, a);
        return a;
    }

    public synchronized Account account(String email) {
        return accounts.get(email.toLowerCase(Locale.ROOT));
    }

    /** The only way a subscription gets "paid": a test sets tier and expiry itself. */
    public synchronized void setSubscription(String email, String tier, String expiresAt) {
        Account a = account(email);
        if (a == null) throw new IllegalArgumentException("no account " + email);
        a.tier = tier;
        a.expiresAt = expiresAt;
    }

    /**
     * The released slider value that solves a captcha, for tests: the app sends the piece's left edge
     * in image pixels (0 .. width - pieceSize), not a fraction.
     */
    public synchronized double captchaAnswer(String token) {
        return captchas.get(token).answer;
    }

    /** Recorded ad impressions: id, country, lang, at. */
    public List<Map<String, Object>> impressions() {
        synchronized (impressions) { return new ArrayList<>(impressions); }
    }

    /** Recorded visits of the checkout and gift pages (never paid). */
    public List<Map<String, Object>> checkouts() {
        synchronized (checkouts) { return new ArrayList<>(checkouts); }
    }

    // ---- routing -----------------------------------------------------------------------------

    boolean handle(StandInServer.Call c) throws IOException {
        String h = c.host;
        String p = c.path;
        if (p.equals(V1 + "/ping") && (h.equals("m.service.example") || h.endsWith("calcapp.example"))) {
            c.json(200, Json.obj("status", "ok", "time", now()));
        } else if (c.is("GET", "api.service.example", V1 + "/auth/login/captcha-status")) {
            c.json(200, Json.obj("captchaRequired", captchaRequired()));
        } else if (c.is("GET", "m.service.example", V1 + "/auth/captcha")) {
            newCaptcha(c);
        } else if (c.is("POST", "m.service.example", V1 + "/auth/captcha/verify")) {
            verifyCaptcha(c);
        } else if (c.method.equals("POST") && p.equals(V1 + "/auth/login")
                && (h.equals("m.app.example") || h.equals("m.calcapp.example"))) {
            login(c);
        } else if (c.is("POST", "m.service.example", V1 + "/auth/yandex")) {
            yandex(c);
        } else if (c.is("GET", "m.calc.example", V1 + "/models/available")) {
            modelsAvailable(c);
        } else if (c.method.equals("POST") && p.equals(V1 + "/chat/calcapp") && h.endsWith("calcapp.example")) {
            chat(c);
        } else if (c.is("POST", "m.service.example", V1 + "/promo/activate")) {
            promoActivate(c);
        } else if (c.is("POST", "app.example", V1 + "/promo/my-codes")) {
            myCodes(c);
        } else if (c.is("GET", "m.app.example", V1 + "/subscription-prices")) {
            prices(c);
        } else if (c.is("POST", "m.solver.example", V1 + "/ads/impression")) {
            Map<String, Object> rec = Json.obj("id", c.query.get("id"), "country", c.query.get("country"),
                    "lang", c.query.get("lang"), "at", now());
            impressions.add(rec);
            c.json(200, Json.obj("success", true, "recorded", rec));
        } else if (h.equals("m.service.example") && c.method.equals("GET")
                && p.matches("/(privacy|terms)(/ru)?/index\\.html")) {
            legalPage(c);
        } else if (c.method.equals("GET") && (h.equals("steps.example") && p.startsWith("/app/")
                || h.equals("calc.example") && p.startsWith("/app/output/"))) {
            page(c, "Stand-in page for " + h + p, "Received: " + c.query);
        } else if (c.method.equals("GET") && (h.equals("payments.example") && p.startsWith("/subscribe/")
                || h.equals("billing.example") && p.startsWith("/gift/"))) {
            Map<String, Object> rec = Json.obj("page", h + p, "email", c.query.get("email"),
                    "country", c.query.get("country"), "paid", false, "at", now());
            checkouts.add(rec);
            page(c, "Stand-in checkout (" + h + p + ")", "No payment is taken here; the order stays unpaid. " + rec);
        } else {
            return false;
        }
        return true;
    }

    // ---- accounts, login, captcha -------------------------------------------------------------

    private synchronized boolean captchaRequired() {
        return failedLogins >= 3;
    }

    private Map<String, Object> session(Account a, String message) {
        Map<String, Object> m = Json.obj("success", true, "verified", true, "message", message, "apiKey", a.apiKey);
        if (a.expiresAt != null) m.put("expiresAt", a.expiresAt);
        Map<String, Object> user = Json.obj("email", a.email, "name", a.name, "subscriptionTier", a.tier);
        if (a.countryCode != null) user.put("countryCode", a.countryCode);
        m.put("user", user);
        return m;
    }

    private static Map<String, Object> error(String code, String message) {
        return Json.obj("success", false, "errorCode", code, "message", message);
    }

    private void login(StandInServer.Call c) throws IOException {
        Map<String, Object> body = c.jsonBody();
        String email = Json.str(body, "email");
        String password = Json.str(body, "password");
        String captchaToken = Json.str(body, "captchaToken");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            c.json(400, error("INVALID_EMAIL", "A valid e-mail is required"));
            return;
        }
        if (password == null || password.length() < 6) {
            c.json(400, error("INVALID_PASSWORD", "The password must have at least 6 characters"));
            return;
        }
        synchronized (this) {
            if (failedLogins >= 3) {
                Long at = captchaToken == null ? null : verifiedCaptchas.remove(captchaToken);
                if (at == null || System.currentTimeMillis() - at > 300_000) {
                    Map<String, Object> e = error("CAPTCHA_REQUIRED", "Solve the captcha to log in");
                    e.put("details", Json.obj("captchaRequired", true));
                    c.json(403, e);
                    return;
                }
            }
            Account a = account(email);
            boolean created = false;
            if (a == null) {
                a = register(email, password);
                a.verified = newAccountsVerified;
                created = true;
            } else if (!a.password.equals(password)) {
                failedLogins++;
                Map<String, Object> e = error("INVALID_CREDENTIALS", "Invalid e-mail or password");
                e.put("details", Json.obj("captchaRequired", failedLogins >= 3));
                c.json(401, e);
                return;
            }
            failedLogins = 0;
            if (!a.verified) {
                c.json(200, Json.obj("success", true, "verified", false, "message", "Confirm your e-mail to finish"));
                return;
            }
            c.json(200, session(a, created ? "Account created" : "Login successful"));
        }
    }

    private void yandex(StandInServer.Call c) throws IOException {
        String code = Json.str(c.jsonBody(), "code");
        if (code == null || code.isBlank()) {
            c.json(400, error("YANDEX_CODE_REQUIRED", "The authorization code is missing"));
            return;
        }
        String id = sha256(code).substring(0, 12);
        Account a = register("yandex-" + id + "@yandex.ru", "yandex:" + code);
        synchronized (this) {
            a.name = "Yandex " + id;
            c.json(200, session(a, "Login successful"));
        }
    }

    private void newCaptcha(StandInServer.Call c) throws IOException {
        int w = 300, h = 150, size = 50;
        int x = size + random.nextInt(w - 2 * size);
        int y = 10 + random.nextInt(h - size - 20);
        BufferedImage bg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        for (int i = 0; i < 40; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.fillOval(random.nextInt(w) - 30, random.nextInt(h) - 30, 40 + random.nextInt(60), 40 + random.nextInt(60));
        }
        g.dispose();
        BufferedImage piece = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pg = piece.createGraphics();
        pg.drawImage(bg.getSubimage(x, y, size, size), 0, 0, null);
        pg.setColor(Color.WHITE);
        pg.drawRect(0, 0, size - 1, size - 1);
        pg.dispose();
        Graphics2D hole = bg.createGraphics();
        hole.setColor(new Color(0, 0, 0, 150));
        hole.fillRect(x, y, size, size);
        hole.dispose();
        String token = "cap-" + hex(12);
        synchronized (this) {
            captchas.put(token, new Captcha(x, System.currentTimeMillis()));
        }
        c.json(200, Json.obj("success", true, "token", token, "image", png(bg), "piece", png(piece),
                "width", w, "height", h, "pieceSize", size, "y", y, "expiresIn", 120));
    }

    private void verifyCaptcha(StandInServer.Call c) throws IOException {
        Map<String, Object> body = c.jsonBody();
        String token = Json.str(body, "token");
        Object v = body.get("value");
        synchronized (this) {
            Captcha cap = token == null ? null : captchas.get(token);
            long age = cap == null ? 0 : System.currentTimeMillis() - cap.issued;
            String code = null;
            if (cap == null) code = "CAPTCHA_EXPIRED";
            else if (age > 120_000) code = "CAPTCHA_TIMEOUT";
            else if (age < 300) code = "CAPTCHA_TOO_FAST";
            else if (!(v instanceof Number) || Math.abs(((Number) v).doubleValue() - cap.answer) > 10) code = "CAPTCHA_WRONG";
            if (code != null) {
                if (cap != null && (++cap.tries >= 3 || code.equals("CAPTCHA_TIMEOUT"))) captchas.remove(token);
                c.json(200, error(code, "Captcha not solved"));
                return;
            }
            captchas.remove(token);
            String verified = "cv-" + hex(16);
            verifiedCaptchas.put(verified, System.currentTimeMillis());
            c.json(200, Json.obj("success", true, "token", verified));
        }
    }

    private synchronized Account caller(StandInServer.Call c) {
        String key = c.bearer();
        return key == null ? null : byKey.get(key);
    }

    // ---- models and chat ----------------------------------------------------------------------

    /** The app's own model list: id, names, minimum tier, vision, online, image generation, context. */
    private static final Object[][] MODELS = {
        {"gemini-3-flash-preview", "Gemini 3 Flash", "Fast everyday model", "Быстрая модель на каждый день", "free", true, true, false, 1048576},
        {"deepseek-chat", "DeepSeek V3", "Text model for math and code", "Текстовая модель для математики и кода", "free", false, false, false, 65536},
        {"gpt-5-mini", "GPT-5 mini", "Careful step-by-step reasoning", "Подробные пошаговые рассуждения", "basic", true, true, false, 400000},
        {"claude-sonnet-4-5", "Claude Sonnet 4.5", "Strong model for long tasks", "Сильная модель для длинных задач", "premium", true, true, false, 200000},
        {"gemini-3-pro-image-preview", "Gemini 3 Pro Image", "Draws images from text", "Рисует изображения по тексту", "premium", true, false, true, 65536},
    };

    /** The app's access mask: one digit per plan (guest, free, basic, premium), 1 where the model is open. */
    static String accessMask(String minTier) {
        StringBuilder mask = new StringBuilder();
        for (String tier : TIERS) mask.append(rank(tier) >= rank(minTier) ? '1' : '0');
        return mask.append("000").toString();
    }

    static int rank(String tier) {
        return Math.max(0, TIERS.indexOf(tier));
    }

    private static Object[] model(String id) {
        for (Object[] m : MODELS) if (m[0].equals(id)) return m;
        return null;
    }

    private void modelsAvailable(StandInServer.Call c) throws IOException {
        Account a = caller(c);
        if (a == null && c.bearer() != null) {
            c.json(401, error("AUTH_REQUIRED", "Unknown API key"));
            return;
        }
        String tier;
        String expires;
        synchronized (this) {
            tier = a == null ? "guest" : a.tier;
            expires = a == null ? null : a.expiresAt;
        }
        boolean ru = "ru".equalsIgnoreCase(c.query.get("lang"));
        List<Object> list = new ArrayList<>();
        for (Object[] m : MODELS) {
            list.add(Json.obj("id", m[0], "displayName", m[1], "description", ru ? m[3] : m[2],
                    "contextWindow", m[8], "isAvailable", a != null && rank(tier) >= rank((String) m[4]),
                    "minTier", m[4], "accessMask", accessMask((String) m[4]), "visionSupported", m[5], "onlineSupported", m[6], "imageGenerationSupported", m[7]));
        }
        Map<String, Object> r = Json.obj("success", true, "tier", tier, "language", ru ? "ru" : "en");
        if (a != null) r.put("subscription", tier);
        if (expires != null) r.put("expiresAt", expires);
        r.put("models", list);
        c.json(200, r);
    }

    private void chat(StandInServer.Call c) throws IOException {
        Account a = caller(c);
        if (a == null) {
            c.json(401, error("GUEST_AI_ACCESS_DENIED", "Log in to use the AI chat"));
            return;
        }
        String tier;
        synchronized (this) { tier = a.tier; }
        Map<String, Object> body = c.jsonBody();
        String requested = Json.str(body, "model");
        boolean online = requested != null && requested.endsWith(":online");
        String id = online ? requested.substring(0, requested.length() - 7) : requested;
        Object[] m = model(id);
        if (m == null) {
            Map<String, Object> e = error("MODEL_NOT_AVAILABLE_FOR_TIER", "Unknown model " + requested);
            e.put("metadata", Json.obj("model", requested, "tier", tier, "upgradeRequired", false));
            c.json(400, e);
        } else if (rank(tier) < rank((String) m[4])) {
            Map<String, Object> e = error("MODEL_NOT_AVAILABLE_FOR_TIER", m[1] + " needs the " + m[4] + " plan");
            e.put("metadata", Json.obj("model", id, "name", m[1], "tier", m[4], "upgradeRequired", true));
            c.json(403, e);
        } else if (online && !(Boolean) m[6]) {
            Map<String, Object> e = error("ONLINE_MODE_NOT_AVAILABLE", m[1] + " has no online mode");
            e.put("metadata", Json.obj("model", id, "name", m[1]));
            c.json(403, e);
        } else if (online && !tier.equals("premium")) {
            c.json(403, error("INTERNET_MODE_PREMIUM_REQUIRED", "Online mode needs the premium plan"));
        } else if (tier.equals("free") && AiProviders.countImages(body) > 0) {
            c.json(403, error("FREE_TIER_IMAGE_UPLOAD_DENIED", "Images need a paid plan"));
        } else {
            AiProviders.streamChat(c, body, "calcapp", (Boolean) m[7]);
        }
    }

    // ---- promo codes and prices ---------------------------------------------------------------

    /** The licence stand-in: it grants nothing, so every key that reaches it is refused as an unknown code. */
    private void promoActivate(StandInServer.Call c) throws IOException {
        if (caller(c) == null) {
            c.json(401, Json.obj("status", "error", "errorCode", "AUTH_REQUIRED"));
            return;
        }
        c.json(404, Json.obj("status", "error", "errorCode", "PROMO_CODE_NOT_FOUND"));
    }

    private void myCodes(StandInServer.Call c) throws IOException {
        Account a = caller(c);
        if (a == null) {
            c.json(401, Json.obj("status", "error", "errorCode", "AUTH_REQUIRED"));
            return;
        }
        String email = Json.str(c.jsonBody(), "email");
        synchronized (this) {
            if (email == null || email.isEmpty()) {
                c.json(400, Json.obj("status", "error", "errorCode", "PROMO_CODE_EMAIL_REQUIRED"));
            } else if (!email.equalsIgnoreCase(a.email)) {
                c.json(403, Json.obj("status", "error", "errorCode", "PROMO_CODE_EMAIL_MISMATCH"));
            } else {
                // The licence stand-in grants no code, so the account holds none.
                c.json(200, Json.obj("status", "success", "data", Json.obj("promoCodes", List.of())));
            }
        }
    }

    /** Prices per country: code, name, currency, symbol, basic and premium in local units. */
    private static final Object[][] PRICES = {
        {"RU", "Russia", "RUB", "₽", 399, 799},
        {"BY", "Belarus", "BYN", "Br", 15, 30},
        {"KZ", "Kazakhstan", "KZT", "₸", 2490, 4990},
        {"US", "United States", "USD", "$", 5, 10},
    };

    private void prices(StandInServer.Call c) throws IOException {
        String code = c.query.getOrDefault("country_code", "").toUpperCase(Locale.ROOT);
        Object[] row = PRICES[PRICES.length - 1];
        boolean isDefault = true;
        for (Object[] r : PRICES) {
            if (r[0].equals(code)) { row = r; isDefault = false; }
        }
        String sym = (String) row[3];
        boolean prefix = sym.equals("$");
        Map<String, Object> r = Json.obj("success", true,
                "country", Json.obj("code", isDefault && !code.isEmpty() ? code : row[0], "name", isDefault && !code.isEmpty() ? code : row[1], "isDefault", isDefault),
                "currency", Json.obj("code", row[2], "symbol", sym),
                "prices", Json.obj(
                        "basic", Json.obj("usd", 5.0, "local", row[4], "display", prefix ? sym + row[4] : row[4] + " " + sym),
                        "premium", Json.obj("usd", 10.0, "local", row[5], "display", prefix ? sym + row[5] : row[5] + " " + sym)),
                "store", "web");
        c.json(200, r);
    }

    // ---- pages --------------------------------------------------------------------------------

    private void legalPage(StandInServer.Call c) throws IOException {
        boolean ru = c.path.contains("/ru/");
        String kind = c.path.startsWith("/privacy") ? (ru ? "Политика конфиденциальности" : "Privacy policy")
                : (ru ? "Условия использования" : "Terms of use");
        page(c, kind, ru ? "Текст-заглушка локального стенда." : "Placeholder text from the local stand-in.");
    }

    private static void page(StandInServer.Call c, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(text) + "</p></body></html>";
        c.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ------------------------------------------------------------------------------

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
