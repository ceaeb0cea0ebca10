/*
 * Copies the steps WebView's load progress into the activity's progress bar. The bar is read from
 * the activity on every update, not kept here.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galrenor.steps.StepsActivity;

/** The steps WebView's chrome client: the loading bar follows the page's progress. */
public final class StepsChromeClient extends WebChromeClient {
    public final StepsActivity activity;

    public StepsChromeClient(StepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The activity's progressBar can be null, and progress updates that arrive then are
        // dropped.
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(newProgress);
        }
    }
}
