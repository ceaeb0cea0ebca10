package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;

/** One login round trip and one streamed chat answer through the stand-in server. */
public class StandInServerTest {
    private static final MediaType JSON = MediaType.get("application/json");

    @Test
    public void loginThenStreamedChat() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            OkHttpClient client = new OkHttpClient();
            String login = server.urlFor("m.app.example") + "/api/v1/auth/login";
            String apiKey;
            try (Response r = client.newCall(new Request.Builder().url(login)
                    .post(RequestBody.create("{\"email\":\"t@example.org\",\"password\":\"secret1\"}", JSON)).build()).execute()) {
                String body = r.body().string();
                assertEquals(200, r.code());
                assertTrue(body, body.contains("\"success\":true") && body.contains("\"email\":\"t@example.org\""));
                apiKey = body.replaceAll(".*\"apiKey\":\"([^\"]+)\".*", "$1");
            }
            try (Response r = client.newCall(new Request.Builder().url(login)
                    .post(RequestBody.create("{\"email\":\"t@example.org\",\"password\":\"wrong12\"}", JSON)).build()).execute()) {
                assertEquals(401, r.code());
                assertTrue(r.body().string().contains("\"errorCode\":\"INVALID_CREDENTIALS\""));
            }
            String chat = "{\"model\":\"gemini-3-flash-preview\",\"stream\":true,"
                    + "\"messages\":[{\"role\":\"user\",\"content\":\"integrate x^2\"}]}";
            try (Response r = client.newCall(new Request.Builder().url(server.urlFor("m.calcapp.example") + "/api/v1/chat/calcapp")
                    .header("Authorization", "Bearer " + apiKey).header("Accept", "text/event-stream")
                    .post(RequestBody.create(chat, JSON)).build()).execute()) {
                assertEquals("event-stream", r.body().contentType().subtype());
                StringBuilder answer = new StringBuilder();
                String line;
                String last = null;
                BufferedReader reader = new BufferedReader(r.body().charStream());
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith("data: ")) continue;
                    last = line.substring(6);
                    if (last.contains("\"content\":\"")) answer.append(last.replaceAll(".*\"content\":\"((?:[^\"\\\\]|\\\\.)*)\".*", "$1"));
                }
                assertEquals("[DONE]", last);
                assertTrue(answer.toString(), answer.toString().contains("integrate x^2"));
            }
        }
    }
}
