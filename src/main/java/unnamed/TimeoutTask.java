package unnamed;

import android.view.View;

import com.galrenor.R;
import com.galrenor.steps.StepsActivity;

/**
 * The steps page's load timer, by kind. Kind 1 is posted for a URL when its load starts and fires
 * after the timeout unless the page finished; kind 0 shows a failure message in place of the
 * page (the text is in url).
 */
public final class TimeoutTask implements Runnable {
    public final StepsActivity activity;
    public final String url;
    public final int kind;

    public TimeoutTask(StepsActivity activity, String url, int kind) {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            activity.pendingTimeouts.remove(url);
            if (!activity.pageFinished) {
                activity.stepsWebView.stopLoading();
                activity.handleTimeout(activity.getString(R.string.server_connection_failed));
            }
            return;
        }
        activity.loadingContainer.setVisibility(View.VISIBLE);
        activity.loadingContainer.setAlpha(1f);
        activity.progressBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.VISIBLE);
        activity.loadingText.setAlpha(1f);
        activity.loadingText.setText(url);
    }
}
