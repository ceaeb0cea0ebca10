/*
 * Runs as a coroutine body that replaces the calculator activity's WebView with a new instance in
 * the same parent slot. It records the old view's child index and layout params, detaches it and
 * tears it down. It then inserts a new WebView at that index with the same params, the calculator
 * id and a transparent background, and calls setupCalculator and setWebViewListeners. If the old
 * view has no ViewGroup parent, nothing changes. Any exception in the sequence is swallowed and
 * Unit is returned. Because it touches views, it has to run on the main thread.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.galrenor.R;
import com.galrenor.calculator.CalculatorActivity;

public final class WebViewRecreator extends LambdaBase2 implements PairMapper {
    public final CalculatorActivity activity;

    public WebViewRecreator(CalculatorActivity calculatorActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = calculatorActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new WebViewRecreator(this.activity, continuation);
    }

    @Override
    public final Object combine(Object obj, Object continuation) {
        return ((WebViewRecreator) create((Continuation) continuation, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ViewGroup viewGroup;
        CalculatorActivity calculatorActivity = this.activity;
        ResultKt.throwOnFailure(obj);
        try {
            View webView = calculatorActivity.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            ViewParent parent = webView.getParent();
            // A missing parent, or one that is not a ViewGroup, becomes null, and the method then
            // returns without replacing anything.
            if (!(parent instanceof ViewGroup)) {
                parent = null;
            }
            viewGroup = (ViewGroup) parent;
            if (viewGroup == null) {
                return Unit.INSTANCE;
            }
            WebView webView2 = calculatorActivity.webView;
            if (webView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // The index is read before removal so the new view lands in the same position. For
            // example, if the old view is child 2 of 3, the new one is added back at index 2.
            int indexOfChild = viewGroup.indexOfChild(webView2);
            View webView3 = calculatorActivity.webView;
            if (webView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // The old layout params are reused, so the new view keeps the same size and layout
            // rules in the parent.
            ViewGroup.LayoutParams layoutParams = webView3.getLayoutParams();
            WebView webView4 = calculatorActivity.webView;
            if (webView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // The view is detached from the hierarchy before it is destroyed below.
            viewGroup.removeView(webView4);
            // tear down the old instance; failures here must not stop the replacement
            try {
                WebView webView5 = calculatorActivity.webView;
                if (webView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView5.stopLoading();
                WebView webView6 = calculatorActivity.webView;
                if (webView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView6.getSettings().setJavaScriptEnabled(false);
                ViewGroup webView7 = calculatorActivity.webView;
                if (webView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView7.removeAllViews();
                WebView webView8 = calculatorActivity.webView;
                if (webView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView8.destroy();
            } catch (Exception ignored) {
            }
            // The new view is created even if the teardown above threw, because that failure is
            // caught separately.
            WebView webView9 = new WebView(calculatorActivity);
            webView9.setLayoutParams(layoutParams);
            webView9.setId(R.id.calculator_webview);
            // The field is updated before addView and the setup calls, so every later read of it
            // in this method returns the new view.
            calculatorActivity.webView = webView9;
            WebView webView10 = calculatorActivity.webView;
            if (webView10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // A color of 0 is fully transparent, so the parent shows through until the page draws.
            webView10.setBackgroundColor(0);
            WebView webView11 = calculatorActivity.webView;
            if (webView11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            viewGroup.addView(webView11, indexOfChild);
            // If either setup call throws, the outer catch swallows it, and the new view stays
            // attached with only part of its configuration.
            calculatorActivity.setupCalculator();
            calculatorActivity.setWebViewListeners();
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}
