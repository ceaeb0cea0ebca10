package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page texts held in memory that win over the packaged assets, by file name. Nothing is held
 * by default, so the routing client serves the assets.
 */
public final class AssetStore {
    static final Map<String, String> texts = new ConcurrentHashMap<>();

    /** The held texts, as the web-view client that serves them reads them (ContentWebViewClient). */
    public static final kotlin.Lazy<Map<String, String>> holder = kotlin.LazyKt.lazyOf(texts);

    private AssetStore() {
    }

    /** Whether a text is held for the last segment of this path. */
    public static boolean contains(String path) {
        int slash = path.lastIndexOf('/');
        return texts.containsKey(slash >= 0 ? path.substring(slash + 1) : path);
    }

    public static String read(String name) {
        return texts.get(name);
    }
}
