/*
 * What a chat client needs: API key, base URL, URL building, parameter encoding, request sending
 * and locale.
 */
package unnamed;

import java.util.List;

public interface ChatBridge {
    String getApiKey();

    String getBaseUrl();

    String buildUrl(String path);

    String encodeParam(String value);

    Object sendRequest(List messages, String model, String options, Float temperature);

    String getLocale();
}
