package unnamed;

import com.galrenor.random.RandomActivity;

import java.util.List;

import org.json.JSONArray;

import android.util.Log;
import android.view.View;

import com.galrenor.solver.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Work posted to the UI thread, chosen by kind:
 * 5 fades in a view the solver screen laid out hidden (first the view);
 * 6 shows the solve buttons once the page has handed over a request (third the MainActivity);
 * 10 runs a slider's onDone after its shake (third the callback).
 * Kinds 8 (a random screen's expression list) and 9 (a loaded typeface for a font callback)
 * are not known from their callers and only log.
 */
public final class UiUpdateRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object third;

    public UiUpdateRunnable(Object first, int kind, Object third) {
        this.first = first;
        this.kind = kind;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                View view = (View) first;
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1f).setDuration(300).start();
                return;
            }
            case 6: {
                View container = ((MainActivity) third).solveButtonContainer;
                container.animate().cancel();
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                    container.setAlpha(0f);
                }
                container.setEnabled(true);
                container.animate().alpha(1f).setDuration(300).setListener(null).start();
                return;
            }
            case 8: {
                // The random examples (a list of LaTeX) go to the page, then the loading cover fades.
                RandomActivity activity = (RandomActivity) first;
                String json = new JSONArray((List<?>) third).toString();
                activity.webView.evaluateJavascript("javascript:if(window.WebviewRandom && window.WebviewRandom.setExpressions) { window.WebviewRandom.setExpressions('" + RandomActivity.escapeJs(json) + "'); }", null);
                activity.runOnUiThread(new ActivityTaskRunnable(activity, 2));
                return;
            }
            case 10:
                ((Function0<?>) third).invoke();
                return;
            default:
                Log.w("UiUpdateRunnable", "no work known for kind " + kind);
        }
    }
}
