/*
 * Callback for the calculator screen, with mode choosing the job. Mode 0 pushes localized strings
 * into the page and then applies the light or dark theme class. Any other mode launches a
 * WebViewRecreator on the main dispatcher inside the activity's lifecycle scope. Both return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.galrenor.R;
import com.galrenor.calculator.CalculatorActivity;

import org.json.JSONObject;

public final class WebViewInitTask extends LambdaBase implements Function0 {
    public final int mode;
    public final CalculatorActivity host;

    public WebViewInitTask(CalculatorActivity host, int mode) {
        super(0);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        CalculatorActivity host = this.host;
        switch (mode) {
            case 0:
                int defaultMode = CalculatorActivity.defaultMode;
                host.getClass();
                // Only the localized-strings step is wrapped, so any failure there, including a
                // missing handler or WebView, is dropped and the theme step still runs.
                try {
                    ErrorToaster handler = host.inputHandler;
                    if (handler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("calculatorJSAPI");
                        throw null;
                    }
                    Context context = handler.context;

                    // The JSON holds the localized clear-history label; escapeJs prepares it for
                    // the single-quoted argument of the script.
                    JSONObject obj = new JSONObject();
                    obj.put("clearHistory", context.getString(R.string.calculator_clear_history));
                    String str = obj.toString();
                    Intrinsics.checkNotNullExpressionValue(str, "toString(...)");

                    // The script first checks that window.WebviewCalculator and its
                    // setLocalizedStrings exist, so a page without them is left alone.
                    String js = "javascript:if(window.WebviewCalculator && window.WebviewCalculator.setLocalizedStrings) { window.WebviewCalculator.setLocalizedStrings('" + CalculatorActivity.escapeJs(str) + "'); console.log('Calculator localized strings set'); }";

                    WebView webView = host.webView;
                    if (webView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    webView.evaluateJavascript(js, null);
                } catch (Exception unused) {
                }

                // trimIndent strips the shared indentation. The script adds no-animations, swaps
                // tw or tb for tb on a dark theme or tw otherwise, and removes no-animations only
                // after two animation frames.
                String initScript = StringsKt.trimIndent("\n            javascript:(function() {\n                var body = document.body;\n                body.classList.add('no-animations');\n                body.classList.remove('tw', 'tb');\n                body.classList.add('" + (TypefaceUtils.isDarkTheme(host) ? "tb" : "tw") + "');\n                requestAnimationFrame(() => {\n                    requestAnimationFrame(() => {\n                        body.classList.remove('no-animations');\n                    });\n                });\n            })();\n        ");
                WebView webView2 = host.webView;
          // Unlike the step above, a missing WebView here throws to the caller.
          if (webView2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("webView");
              throw null;
          }
          webView2.evaluateJavascript(initScript, null);
                return result;
            default:
                int defaultMode2 = CalculatorActivity.defaultMode;
                host.getClass();
                LifecycleCoroutineScope lifecycleScope = ChatUiHelpers.lifecycleScopeOf(host);
                CoroutineDispatcher main = Dispatchers.getDefault();
                // Runs on Dispatchers.Main in the lifecycle scope, so the job is cancelled when
                // that scope ends.
                BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WebViewRecreator(host, null));
                return result;
        }
    }
}
