package unnamed;

import android.webkit.JavascriptInterface;

import com.galrenor.steps.StepsActivity;

/** The steps page's bridge, "AndroidSteps". Calls come off the UI thread and are posted to it. */
public final class StepsBridge {
    public final StepsActivity activity;

    public StepsBridge(StepsActivity activity) {
        this.activity = activity;
    }

    /** The page is shown: the loading cover goes away. */
    @JavascriptInterface
    public void ready() {
        activity.runOnUiThread(new LoadingViewAnimator(activity, 2));
    }

    /** The page's own close button: back to the output. */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }
}
