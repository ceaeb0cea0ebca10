/*
 * Runnable whose kind picks one of three actions on a WebViewBridge. Kind 0 shows message as a
 * short toast. Kind 1 stores message in CoroutineLauncher.pendingLatex and finishes the bridge's
 * activity. Any other kind treats message as output JSON, builds a share URL from it with the
 * saved language and the dark-theme flag, and opens a plain-text share chooser. Failures in that
 * last path surface only as toasts.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galrenor.R;

public final class ToastOrShareTask implements Runnable {
    public final int kind;
    public final WebViewBridge owner;
    public final String message;

    /**
     * Always sets kind 1, so a task made here does the LaTeX hand-off; the three-argument
     * constructor lets the caller pick the kind.
     */
    public ToastOrShareTask(String message, WebViewBridge owner) {
        this.kind = 1;
        this.message = message;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WebViewBridge bridge = owner;
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                String message = this.message;
                Intrinsics.checkNotNullParameter(message, "$message");
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(bridge.context, message, 0).show();
                return;
            }
            case 1: {
                String latex = this.message;
                WebViewBridge bridge = owner;
                Intrinsics.checkNotNullParameter(latex, "$latex");
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                CoroutineLauncher.pendingLatex = latex;
                bridge.activity.finish();
                return;
            }
            default: {
                WebViewBridge bridge = owner;
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                Context context = bridge.context;
                String outputJson = message;
                Intrinsics.checkNotNullParameter(outputJson, "$outputJson");
                try {
                    String language = LocaleHelper.getSavedLanguage(context);
                    boolean isDarkTheme = TypefaceUtils.isDarkTheme(context);
                    String outputUrl = TypefaceUtils.buildOutputUrl(outputJson, language, isDarkTheme);
                    // A null URL means no link could be built: the user sees an error toast and
                    // nothing is shared.
                    if (outputUrl == null) {
                        Toast.makeText(context, R.string.output_link_creation_error, 0).show();
                        return;
                    }
                    StringsKt.take(outputUrl, 100);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", outputUrl);
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_subject));
                    // Wrapping the intent in a chooser lets the user pick the target app, with
                    // share_title as the chooser's heading.
                    Intent createChooser = Intent.createChooser(intent, context.getString(R.string.share_title));
                    bridge.activity.startActivity(createChooser);
                } catch (Exception e) {
                    Toast.makeText(context, R.string.share_error, 0).show();
                }
                return;
            }
        }
    }

    public ToastOrShareTask(WebViewBridge owner, String message, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
    }
}
