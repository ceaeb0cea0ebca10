/*
 * STAND-IN, not the real APIs: answers the AI provider hosts the app calls, in the wire format the
 * app reads (OpenAI-style chat completions, streamed as "data: {chunk}" lines ending with
 * "data: [DONE]"), with answers made from the request's own messages.
 *   api.openai.com/v1           GET models, POST chat/completions, images/generations, images/edits
 *   api.x.ai/v1                 GET models, POST chat/completions, images/generations, images/edits
 *   api.anthropic.com/v1        GET models (Anthropic list format, x-api-key and anthropic-version), POST chat/completions
 *   api.deepseek.com            GET models, POST chat/completions (reasoner models stream reasoning_content)
 *   generativelanguage.googleapis.com/v1beta   GET models?key=, POST chat/completions
 *   openrouter.ai/api/v1        GET models, POST chat/completions (":online" ids, image models stream images)
 * Any non-empty key is accepted; a missing key is refused in the provider's error shape.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

public final class AiProviders {
    private static final AtomicLong IDS = new AtomicLong();
    /** Keys a test marks as wrong: refused like a missing key (empty unless a test adds one). */
    public static final java.util.Set<String> REFUSED_KEYS = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Pause before each streamed piece of an answer, so a test can act while it streams (0 unless a test sets it). */
    public static volatile long chunkDelayMillis;
    /** host -> base path the app appends its endpoints to. */
    private static final Map<String, String> BASES = new LinkedHashMap<>();

    static {
        BASES.put("api.openai.com", "/v1");
        BASES.put("api.x.ai", "/v1");
        BASES.put("api.anthropic.com", "/v1");
        BASES.put("api.deepseek.com", "");
        BASES.put("generativelanguage.googleapis.com", "/v1beta");
        BASES.put("openrouter.ai", "/api/v1");
    }

    boolean handle(StandInServer.Call c) throws IOException {
        String base = BASES.get(c.host);
        if (base == null || !c.path.startsWith(base + "/")) return false;
        String ep = c.path.substring(base.length());
        boolean images = c.host.equals("api.openai.com") || c.host.equals("api.x.ai");
        if (c.method.equals("GET") && ep.equals("/models")) {
            models(c);
        } else if (c.method.equals("POST") && ep.equals("/chat/completions")) {
            if (authorized(c)) {
                Map<String, Object> body = c.jsonBody();
                // Only the presence of a model and a non-empty message list is checked here, so
                // any model name is answered, whereas the real chat endpoints refuse a model id
                // they do not serve.
                if (!(body.get("messages") instanceof List) || ((List<?>) body.get("messages")).isEmpty() || Json.str(body, "model") == null) {
                    c.json(400, Json.obj("error", Json.obj("message", "model and messages are required", "type", "invalid_request_error")));
                } else {
                    streamChat(c, body, c.host, false);
                }
            }
        } else if (images && c.method.equals("POST") && (ep.equals("/images/generations") || ep.equals("/images/edits"))) {
            if (authorized(c)) imageCall(c, ep.equals("/images/edits"));
        } else {
            return false;
        }
        return true;
    }

    private static boolean authorized(StandInServer.Call c) throws IOException {
        // Anthropic's own model list takes the key as x-api-key with an anthropic-version; its
        // OpenAI-style chat/completions takes a Bearer key like the others.
        String key = c.host.equals("api.anthropic.com") && c.method.equals("GET")
                ? (c.header("anthropic-version") == null ? null : c.header("x-api-key")) : c.bearer();
        // Any non-blank key passes unless a test has put it in REFUSED_KEYS, unlike the real
        // providers, which check the key against an account and refuse an unknown one.
        if (key != null && !key.isBlank() && !REFUSED_KEYS.contains(key)) return true;
        if (c.host.equals("api.anthropic.com")) {
            c.json(401, Json.obj("type", "error", "error", Json.obj("type", "authentication_error", "message", "invalid x-api-key")));
        } else if (c.host.startsWith("generativelanguage")) {
            c.json(400, Json.obj("error", Json.obj("code", 400, "message", "API key not valid. Please pass a valid API key.", "status", "INVALID_ARGUMENT")));
        } else {
            c.json(401, Json.obj("error", Json.obj("message", "Missing API key", "type", "invalid_request_error", "code", "invalid_api_key")));
        }
        return false;
    }

    // ---- model lists ----------------------------------------------------------------------------

    private static void models(StandInServer.Call c) throws IOException {
        long created = 1735689600L;
        List<Object> data = new ArrayList<>();
        switch (c.host) {
            case "generativelanguage.googleapis.com": {
                String key = c.query.get("key");
                if (key == null || key.isBlank() || REFUSED_KEYS.contains(key)) {
                    c.json(400, Json.obj("error", Json.obj("code", 400, "message", "API key not valid. Please pass a valid API key.", "status", "INVALID_ARGUMENT")));
                    return;
                }
                Object[][] g = {
                    {"gemini-2.5-flash", "Gemini 2.5 Flash", 1048576, 65536, List.of("generateContent", "countTokens")},
                    {"gemini-2.5-pro", "Gemini 2.5 Pro", 1048576, 65536, List.of("generateContent", "countTokens")},
                    {"gemini-2.5-flash-image", "Gemini 2.5 Flash Image", 32768, 32768, List.of("generateContent")},
                    {"gemma-3-27b-it", "Gemma 3 27B", 131072, 8192, List.of("generateContent")},
                    {"text-embedding-004", "Text Embedding 004", 2048, 1, List.of("embedContent")},
                };
                for (Object[] m : g) {
                    data.add(Json.obj("name", "models/" + m[0], "displayName", m[1], "description", "Stand-in entry for " + m[1],
                            "inputTokenLimit", m[2], "outputTokenLimit", m[3], "supportedGenerationMethods", m[4]));
                }
                c.json(200, Json.obj("models", data));
                return;
            }
            case "openrouter.ai": {
                Object[][] o = {
                    {"openai/gpt-4o", "OpenAI: GPT-4o", 128000, "text+image->text", List.of("text", "image", "file")},
                    {"deepseek/deepseek-r1", "DeepSeek: R1", 163840, "text->text", List.of("text")},
                    {"google/gemini-2.5-flash-image", "Google: Gemini 2.5 Flash Image", 32768, "text+image->text+image", List.of("text", "image")},
                };
                for (Object[] m : o) {
                    // Every entry lists only text under output_modalities, even the image model
                    // whose modality string is text+image; the real OpenRouter list names image
                    // among that model's outputs.
                    data.add(Json.obj("id", m[0], "name", m[1], "description", "Stand-in entry for " + m[1], "created", created,
                            "context_length", m[2], "architecture", Json.obj("modality", m[3], "input_modalities", m[4], "output_modalities", List.of("text"))));
                }
                c.json(200, Json.obj("data", data));
                return;
            }
            default:
                break;
        }
        if (!authorized(c)) return;
        if (c.host.equals("api.anthropic.com")) {
            String[][] a = {{"claude-sonnet-4-5", "Claude Sonnet 4.5"}, {"claude-haiku-4-5", "Claude Haiku 4.5"}, {"claude-opus-4-1", "Claude Opus 4.1"}};
            for (String[] m : a) data.add(Json.obj("type", "model", "id", m[0], "display_name", m[1], "created_at", "2025-01-01T00:00:00Z"));
            c.json(200, Json.obj("data", data, "has_more", false, "first_id", a[0][0], "last_id", a[a.length - 1][0]));
            return;
        }
        String owner;
        List<String> ids;
        switch (c.host) {
            case "api.openai.com":
                owner = "openai";
                ids = List.of("gpt-4o", "gpt-4o-mini", "gpt-3.5-turbo", "o3-mini", "gpt-image-1", "gpt-4o-audio-preview", "tts-1", "whisper-1");
                break;
            case "api.x.ai":
                owner = "xai";
                ids = List.of("grok-4-0709", "grok-3-mini", "grok-2-image-1212");
                break;
            default:
                owner = "deepseek";
                ids = List.of("deepseek-chat", "deepseek-reasoner");
        }
        for (String id : ids) data.add(Json.obj("id", id, "object", "model", "created", created, "owned_by", owner));
        c.json(200, Json.obj("object", "list", "data", data));
    }

    // ---- chat -----------------------------------------------------------------------------------

    /** Counts image parts in all messages. */
    static int countImages(Map<String, Object> body) {
        int n = 0;
        if (body.get("messages") instanceof List) {
            for (Object m : (List<?>) body.get("messages")) {
                if (m instanceof Map && ((Map<?, ?>) m).get("content") instanceof List) {
                    for (Object part : (List<?>) ((Map<?, ?>) m).get("content")) {
                        if (part instanceof Map && "image_url".equals(((Map<?, ?>) part).get("type"))) n++;
                    }
                }
            }
        }
        return n;
    }

    /** The answer, made from the request: it quotes the last user message and counts what came with it. */
    static String reply(Map<String, Object> body) {
        List<?> msgs = body.get("messages") instanceof List ? (List<?>) body.get("messages") : List.of();
        Map<?, ?> last = null;
        for (Object m : msgs) if (m instanceof Map && "user".equals(((Map<?, ?>) m).get("role"))) last = (Map<?, ?>) m;
        StringBuilder text = new StringBuilder();
        List<String> files = new ArrayList<>();
        int images = 0;
        Object content = last == null ? null : last.get("content");
        if (content instanceof String) {
            text.append(content);
        } else if (content instanceof List) {
            for (Object part : (List<?>) content) {
                if (!(part instanceof Map)) continue;
                Map<?, ?> p = (Map<?, ?>) part;
                if ("image_url".equals(p.get("type"))) {
                    images++;
                } else if (p.get("text") instanceof String) {
                    String t = (String) p.get("text");
                    if (t.startsWith("[File: ") && t.indexOf(']') > 0) files.add(t.substring(7, t.indexOf(']')));
                    else text.append(t);
                }
            }
        }
        String said = text.toString().trim();
        StringBuilder r = new StringBuilder();
        if (said.isEmpty()) {
            r.append("You sent no text.");
        } else {
            int words = said.split("\\s+").length;
            r.append("You wrote: \"").append(said).append("\" (").append(words).append(words == 1 ? " word" : " words")
                    .append(", ").append(said.length()).append(" characters).");
        }
        if (images > 0) r.append(" Images received: ").append(images).append('.');
        if (!files.isEmpty()) r.append(" Files received: ").append(String.join(", ", files)).append('.');
        r.append(" Messages in this request: ").append(msgs.size()).append('.');
        return r.toString();
    }

    /** Writes the chat answer, streamed (SSE chunks ending with [DONE]) or as one JSON object. */
    static void streamChat(StandInServer.Call c, Map<String, Object> body, String provider, boolean drawImage) throws IOException {
        String model = Json.str(body, "model");
        String answer = reply(body);
        String id = "chatcmpl-standin-" + IDS.incrementAndGet();
        long created = System.currentTimeMillis() / 1000;
        String lower = model == null ? "" : model.toLowerCase();
        String reasoningField = provider.equals("api.deepseek.com") && lower.contains("reasoner") ? "reasoning_content"
                : provider.equals("openrouter.ai") && (lower.contains("r1") || lower.contains("thinking")) ? "reasoning" : null;
        boolean image = drawImage || provider.equals("openrouter.ai") && lower.contains("image");
        String reasoning = "The last user message is quoted back with its counts.";
        String picture = image ? AppService.png(draw(answer)) : null;
        if (!Boolean.TRUE.equals(body.get("stream"))) {
            Map<String, Object> msg = Json.obj("role", "assistant", "content", answer);
            if (reasoningField != null) msg.put(reasoningField, reasoning);
            if (picture != null) msg.put("images", List.of(Json.obj("type", "image_url", "image_url", Json.obj("url", "data:image/png;base64," + picture))));
            // The non-streamed answer carries no usage block with token counts, which the real
            // chat completion response includes.
            c.json(200, Json.obj("id", id, "object", "chat.completion", "created", created, "model", model,
                    "choices", List.of(Json.obj("index", 0, "message", msg, "finish_reason", "stop"))));
            return;
        }
        c.sseStart();
        c.sse(chunk(id, created, model, Json.obj("role", "assistant", "content", ""), null));
        if (reasoningField != null) c.sse(chunk(id, created, model, Json.obj(reasoningField, reasoning), null));
        if (picture != null) {
            c.sse(chunk(id, created, model, Json.obj("images", List.of(Json.obj("type", "image_url",
                    "image_url", Json.obj("url", "data:image/png;base64," + picture)))), null));
        }
        for (String piece : answer.split("(?<= )")) {
            if (chunkDelayMillis > 0) {
                try {
                    Thread.sleep(chunkDelayMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            c.sse(chunk(id, created, model, Json.obj("content", piece), null));
        }
        c.sse(chunk(id, created, model, new LinkedHashMap<>(), "stop"));
        c.sse("[DONE]");
        c.sseEnd();
    }

    private static String chunk(String id, long created, String model, Map<String, Object> delta, String finish) {
        return Json.write(Json.obj("id", id, "object", "chat.completion.chunk", "created", created, "model", model,
                "choices", List.of(Json.obj("index", 0, "delta", delta, "finish_reason", finish))));
    }

    // ---- images ---------------------------------------------------------------------------------

    private static void imageCall(StandInServer.Call c, boolean edit) throws IOException {
        String prompt;
        byte[] source = null;
        String type = c.header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Map<String, byte[]> parts = multipart(c.body, type);
            prompt = parts.containsKey("prompt") ? new String(parts.get("prompt"), StandardCharsets.UTF_8) : null;
            source = parts.get("image");
        } else {
            Map<String, Object> body = c.jsonBody();
            prompt = Json.str(body, "prompt");
            if (body.get("image") instanceof Map) {
                String url = Json.str(castMap(body.get("image")), "url");
                if (url != null && url.contains("base64,")) source = Base64.getMimeDecoder().decode(url.substring(url.indexOf("base64,") + 7));
            }
        }
        if (prompt == null || prompt.isBlank() || edit && source == null) {
            c.json(400, Json.obj("error", Json.obj("message", edit ? "prompt and image are required" : "prompt is required", "type", "invalid_request_error")));
            return;
        }
        BufferedImage img = null;
        if (source != null) {
            try { img = ImageIO.read(new ByteArrayInputStream(source)); } catch (IOException ignored) { }
        }
        // An edit gives back the sent image with its colours inverted; a generation draws from the prompt.
        BufferedImage out = img != null ? invert(img) : draw(prompt);
        // One 256x256 PNG is always returned as b64_json: n, size and response_format in the
        // request are ignored here, while the real image endpoints honour them.
        c.json(200, Json.obj("created", System.currentTimeMillis() / 1000,
                "data", List.of(Json.obj("b64_json", AppService.png(out), "revised_prompt", prompt))));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    /** A 256x256 picture whose colours and bars follow the text's hash. */
    static BufferedImage draw(String text) {
        String h = AppService.sha256(text);
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(h.substring(0, 6), 16)));
        g.fillRect(0, 0, 256, 256);
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(Integer.parseInt(h.substring(6 + i * 6, 12 + i * 6), 16)));
            g.fillRect(i * 32, 256 - Integer.parseInt(h.substring(54 + i, 55 + i), 16) * 16, 32, 256);
        }
        g.dispose();
        return img;
    }

    private static BufferedImage invert(BufferedImage in) {
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) out.setRGB(x, y, ~in.getRGB(x, y) & 0xFFFFFF);
        }
        return out;
    }

    /** Splits a multipart body into name -> bytes (bytes kept as sent). */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            parts.put(m.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
