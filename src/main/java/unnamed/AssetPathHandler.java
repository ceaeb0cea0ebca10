/*
 * Serves packaged assets to a WebView. handle opens the named asset, unzips .svgz files as they
 * are read, and pairs the stream with a MIME type from guessMimeType. A missing or unreadable
 * asset is logged and answered with an empty response instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/** Serves files from the app's assets folder; the path is the asset's name. */
public final class AssetPathHandler implements AssetHandler {
    private final Context context;

    public AssetPathHandler(Context context) {
        this.context = context;
    }

    /** The second argument is the screen that owns the WebView; only the context is used. */
    public AssetPathHandler(Context context, Object owner) {
        this(context);
    }

    @Override
    public WebResourceResponse handle(String path) {
        try {
            InputStream stream = context.getAssets().open(path, 2);
            // .svgz assets are gzip-compressed SVG, so the stream is wrapped and the WebView gets
            // plain SVG, while guessMimeType still reports image/svg+xml.
            if (path.endsWith(".svgz")) {
                stream = new GZIPInputStream(stream);
            }
            return new WebResourceResponse(guessMimeType(path), null, stream);
        } catch (IOException e) {
            Log.e("AssetPathHandler", "Error opening asset path: " + path, e);
            // The response has a null type, encoding and data rather than being null itself, which
            // AssetHandler keeps for having no answer.
            return new WebResourceResponse(null, null, null);
        }
    }

    static String guessMimeType(String path) {
        // The platform's file-name table is asked first, and the suffix checks below only apply
        // when it returns null; for example, "app.mjs" falls through to application/javascript.
        String mime = URLConnection.guessContentTypeFromName(path);
        if (mime != null) {
            return mime;
        }
        if (path.endsWith(".js") || path.endsWith(".mjs")) return "application/javascript";
        if (path.endsWith(".css")) return "text/css";
        if (path.endsWith(".svg") || path.endsWith(".svgz")) return "image/svg+xml";
        if (path.endsWith(".woff2")) return "font/woff2";
        if (path.endsWith(".woff")) return "font/woff";
        if (path.endsWith(".ttf")) return "font/ttf";
        if (path.endsWith(".otf")) return "font/otf";
        if (path.endsWith(".json")) return "application/json";
        if (path.endsWith(".wasm")) return "application/wasm";
        // Any suffix not matched above is served as plain text.
        return "text/plain";
    }
}
