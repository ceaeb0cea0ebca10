/*
 * Runs one step of the web view's load-and-reveal sequence on an OutputActivity, chosen by the
 * action code given at construction. Action 2 prepares a load, action 0 reveals the result and
 * schedules steps 3, 4 and 5 as new tasks, action 1 clears the page's output through JavaScript,
 * and any other code sends output to the web view. Every step reads the activity's webView or
 * loadingContainer and throws if that field is still unset.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.webkit.WebView;

import com.galrenor.output.OutputActivity;

public final class WebViewFadeTask implements Runnable {
    // selects the step of the loading/fade sequence run on the host
    public final int action;
    public final OutputActivity host;

    public WebViewFadeTask(OutputActivity outputActivity, int i) {
        // Code and host are fixed per instance, so each step of the chain is a separate task
        // object.
        this.action = i;
        this.host = outputActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        OutputActivity activity = this.host;
        switch (i) {
            case 0:
                int i2 = OutputActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.webView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // The web view becomes opaque 50 ms later through action 3, independent of the
                // container fade below.
                view.postDelayed(new WebViewFadeTask(activity, 3), 50L);
                View view2 = activity.loadingContainer;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
                // The 0.8 alpha is set by a zero-length animation whose end action starts action
                // 4; that fades to 0 over 300 ms and then runs action 5.
                view2.animate().alpha(0.8f).setDuration(0L).withEndAction(new WebViewFadeTask(activity, 4)).start();
                break;
            case 1:
                int i3 = OutputActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WebView webView = activity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // The script first checks that window.WebviewOutput and its clearOutput exist, so
                // a page without them is left as it is; no result callback is passed.
                webView.evaluateJavascript("javascript:if(window.WebviewOutput && window.WebviewOutput.clearOutput) { window.WebviewOutput.clearOutput(); }", null);
                break;
            case 2:
                int i4 = OutputActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view3 = activity.webView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // This is the start of a load: the web view becomes fully transparent, and the
                // loading container is shown at full opacity.
                view3.setAlpha(0.0f);
                View view4 = activity.loadingContainer;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
                view4.setVisibility(View.VISIBLE);
                View view5 = activity.loadingContainer;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
                view5.setAlpha(1.0f);
                break;
            case 3:
                int i5 = OutputActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view6 = activity.webView;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // Completes the reveal scheduled by action 0.
                view6.setAlpha(1.0f);
                break;
            case 4:
                int i6 = OutputActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view7 = activity.loadingContainer;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
                view7.animate().alpha(0.0f).setDuration(300L).withEndAction(new WebViewFadeTask(activity, 5)).start();
                break;
            case 5:
                int i7 = OutputActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view8 = activity.loadingContainer;
                if (view8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
                // The faded container no longer takes layout space or touches.
                view8.setVisibility(View.GONE);
                break;
            // Codes outside 0 to 5 all land here and push the current output to the page.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int i8 = OutputActivity.EMPTY_FLAG;
                activity.sendOutputToWebView();
                break;
        }
    }
}
