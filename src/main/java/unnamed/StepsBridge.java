package unnamed;

import android.webkit.JavascriptInterface;

import com.galrenor.steps.StepsActivity;

/** The steps page's bridge, "AndroidSteps". Calls come off the UI thread and are posted to it. */
public final class StepsBridge {
    public final StepsActivity activity;

    public StepsBridge(StepsActivity activity) {
        this.activity = activity;
    }

    /** The page is shown: the loading cover fades out and goes (LoadingViewAnimator 1, which nothing else starts). */
    @JavascriptInterface
    public void ready() {
        activity.runOnUiThread(new LoadingViewAnimator(activity, 1));
    }

    /** The page's own close button: back to the output. */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }
}
