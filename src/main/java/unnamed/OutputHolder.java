package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands output too large for an intent extra to OutputActivity: the sender joins it chunk by
 * chunk under a session id, then leaves the joined text here for the screen to read.
 */
public final class OutputHolder {
    /** Session id to the text joined so far. */
    public static final Map<String, StringBuilder> sessions = new ConcurrentHashMap<>();
    /** The joined output JSON, read by OutputActivity when its intent has extra_use_holder. */
    public static volatile String text;

    private OutputHolder() {
    }
}
