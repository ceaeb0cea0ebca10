package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The calculator page's bridge, "calculatorJSAPI": the page reports an input or result error by
 * its name and the user sees it as a short toast (UiRunnable kind 0) on the UI thread.
 */
public final class ErrorToaster {
    /** The page's error names, in the order of UiRunnable's codes 0 to 3. */
    static final String[] ERRORS = {"max_digits", "max_decimals", "invalid_format", "result_exceeded"};

    public final Context context;
    public final Activity activity;

    public ErrorToaster(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** An error name the page does not define gives no toast. */
    @JavascriptInterface
    public void showError(String message) {
        int code = -1;
        for (int i = 0; i < ERRORS.length; i++) {
            if (ERRORS[i].equals(message)) {
                code = i;
            }
        }
        activity.runOnUiThread(new UiRunnable(code, this));
    }
}
