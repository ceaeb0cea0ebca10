package unnamed;

import android.util.Log;
import android.webkit.RenderProcessGoneDetail;

/** Records that a WebView's renderer went away (crashed or was killed for memory). */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(RenderProcessGoneDetail detail) {
        Log.w("CrashReporter", "WebView renderer gone, crashed: " + detail.didCrash() + ", priority: " + detail.rendererPriorityAtExit());
    }
}
