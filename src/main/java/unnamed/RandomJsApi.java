package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.galrenor.random.RandomActivity;

/**
 * The random page's bridge, "AndroidAPI": a chosen example goes to the solver's input
 * (CoroutineLauncher.pendingLatex, read when the solver resumes) and the screen closes.
 */
public final class RandomJsApi {
    public final Context context;
    public final RandomActivity activity;

    public RandomJsApi(Context context, RandomActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @JavascriptInterface
    public void insertFormulaToInput(String latex) {
        activity.runOnUiThread(() -> {
            CoroutineLauncher.pendingLatex = latex;
            activity.finish();
        });
    }
}
