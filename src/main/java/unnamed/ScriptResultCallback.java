package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.galrenor.solver.MainActivity;

/**
 * Receives the result of an evaluateJavascript call, by kind:
 * 0 (MainActivity, latex): the page answered whether window.WebviewInput.setLatex exists; once it
 *   does, the pending expression is loaded and the shared CoroutineLauncher.pendingLatex cleared;
 * 1 (BottomPanelAnimator): the page answered whether its content can scroll; if so, the element
 *   being edited is scrolled into view above the keyboard.
 * Other kinds only receive the value.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ScriptResultCallback(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    public ScriptResultCallback(int kind, Object target) {
        this(target, null, kind);
    }

    @Override
    public void onReceiveValue(String value) {
        switch (kind) {
            case 0:
                if ("true".equals(value) && target instanceof MainActivity) {
                    CoroutineLauncher.pendingLatex = null;
                    ((MainActivity) target).setLatexInWebView((String) argument);
                }
                return;
            case 1:
                if ("true".equals(value) && target instanceof BottomPanelAnimator) {
                    WebView webView = ((BottomPanelAnimator) target).webView;
                    webView.evaluateJavascript("javascript:(function(){ var el = document.activeElement; if (el && el.scrollIntoView) { el.scrollIntoView({block: 'nearest'}); } })();", null);
                }
                return;
            default:
                return;
        }
    }
}
