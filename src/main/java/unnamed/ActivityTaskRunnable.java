/*
 * Runs one of several steps on a RandomActivity, picked by taskId, and chains steps by creating
 * new instances with other ids. Task 0 and any unmatched id, such as 7, start a thread that runs
 * task 3. Task 3 reads and decodes the expression list off the main thread, then hands the result
 * back through UiUpdateRunnable on the UI thread. Tasks 1, 2, 4 and 5 show the loading overlay and
 * then fade and hide it through animation end actions. Task 6 sends localized strings to the
 * WebView and schedules a reload.
 */
package unnamed;

import kotlin.random.Random;
import kotlinx.serialization.json.Json;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.galrenor.R;
import com.galrenor.random.RandomActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ActivityTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; only 0 to 6 have their own case, and every other value takes the
     * default branch.
     */
    public final int taskId;
    /**
     * Shared by every step; its loadingContainer, webView and randomJsApi must be initialized
     * before the steps that read them run.
     */
    public final RandomActivity activity;

    public ActivityTaskRunnable(RandomActivity randomActivity, int i) {
        this.taskId = i;
        this.activity = randomActivity;
    }

    @Override
    public final void run() {
        RandomActivity activity = this.activity;
        List list;
        switch (this.taskId) {
            case 0:
                int i = RandomActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Task 3 blocks on asset I/O and JSON decoding, so it gets its own thread here and
                // does not run on the caller's thread.
                new Thread(new ActivityTaskRunnable(activity, 3)).start();
                return;
            case 1:
                int i2 = RandomActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.loadingContainer;
                if (view != null) {
                    // Resets alpha as well as visibility, so the overlay shows fully even if an
                    // earlier fade left it partly transparent.
                    view.setVisibility(View.VISIBLE);
                    View view2 = activity.loadingContainer;
                    if (view2 != null) {
                        view2.setAlpha(1.0f);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                throw null;
            case 2:
                int i3 = RandomActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view3 = activity.loadingContainer;
                if (view3 != null) {
                    // A zero-length step to 0.8 alpha whose end action starts task 4. Task 4 fades
                    // to 0 over 300 ms and then starts task 5, which sets the view GONE.
                    view3.animate().alpha(0.8f).setDuration(0L).withEndAction(new ActivityTaskRunnable(activity, 4)).start();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
            case 3:
                int i4 = RandomActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // Any failure from here on, such as a missing asset or malformed JSON, is
                    // caught below and yields an empty list.
                    InputStream open = activity.getAssets().open("inputs.json");
                    Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                    Charset charset = Charsets.UTF_8;
                    InputStreamReader inputStreamReader = new InputStreamReader(open, charset);
                    // Wraps the reader with an 8192-character buffer, since an InputStreamReader
                    // is never itself a BufferedReader.
                    BufferedReader bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                    String json;
                    try {
                        json = AppUtils.readAll(bufferedReader);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(bufferedReader, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(bufferedReader, null);
                    // The Json parser is taken from the activity's randomState, so this thread
                    // uses the same configuration as the activity.
                    Json jsonParser = (Json) activity.randomState.getValue();
                    jsonParser.getClass();
                    ExpressionsPayload expressionsPayload = (ExpressionsPayload) jsonParser.decodeFromString(ExpressionsPayload.Companion.serializer(), json);
                    List list2 = expressionsPayload.expressions;
                    Random random = Random.Default;
                    Intrinsics.checkNotNullParameter(list2, "<this>");
                    Intrinsics.checkNotNullParameter(random, "random");
                    List list3 = CollectionsKt.toMutableList(list2);
                    // Shuffle a copy of the expressions, then keep the first 30
                    for (int size = CollectionsKt.getLastIndex(list3); size > 0; size--) {
                        // i5 falls in [0, size], so element size may stay put or swap with any
                        // earlier one. With 4 items, size takes the values 3, 2 and 1.
                        int i5 = random.nextInt(size + 1);
                        ArrayList arrayList = (ArrayList) list3;
                        Object obj = arrayList.get(size);
                        arrayList.set(size, arrayList.get(i5));
                        arrayList.set(i5, obj);
                    }
                    // take returns fewer items when the list is short: 12 decoded expressions
                    // yield 12, and 50 yield 30.
                    list = CollectionsKt.take(list3, 30);
                    expressionsPayload.expressions.size();
                } catch (Exception e) {
                    // Catches Exception only. An empty list is still delivered, so the UI update
                    // runs even when loading fails.
                    list = EmptyList.INSTANCE;
                }
                // Results must go through runOnUiThread because this code runs on the worker
                // thread that task 0 or the default branch started.
                activity.runOnUiThread(new UiUpdateRunnable(activity, 8, list));
                return;
            case 4:
                int i6 = RandomActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view4 = activity.loadingContainer;
                if (view4 != null) {
                    view4.animate().alpha(0.0f).setDuration(300L).withEndAction(new ActivityTaskRunnable(activity, 5)).start();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
            case 5:
                int i7 = RandomActivity.EMPTY_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view5 = activity.loadingContainer;
                if (view5 != null) {
                    view5.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
            case 6:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int i8 = RandomActivity.EMPTY_FLAG;
                activity.applyThemeClass();
                try {
                    // Any exception thrown in this try, including the one for an uninitialized
                    // randomJsApi or webView, is swallowed, so the delayed reload below is still
                    // scheduled.
                    RandomJsApi randomJsApi = activity.randomJsApi;
                    if (randomJsApi != null) {
                        JSONObject jsonObject = new JSONObject();
                        Context context = randomJsApi.context;
                        jsonObject.put("tapToUse", context.getString(R.string.tap_to_use));
                        jsonObject.put("noExpressionsAvailable", context.getString(R.string.random_expressions));
                        String localizedStrings = jsonObject.toString();
                        Intrinsics.checkNotNullExpressionValue(localizedStrings, "toString(...)");
                        // The JSON is escaped with escapeJs before it goes inside single quotes.
                        // The guard turns the script into a no-op when the page has not defined
                        // window.WebviewRandom.setLocalizedStrings.
                        String script = "javascript:if(window.WebviewRandom && window.WebviewRandom.setLocalizedStrings) { window.WebviewRandom.setLocalizedStrings('" + RandomActivity.escapeJs(localizedStrings) + "'); }";
                        WebView scriptView = activity.webView;
                        if (scriptView != null) {
                            scriptView.evaluateJavascript(script, null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("webView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("randomJSAPI");
                        throw null;
                    }
                } catch (Exception e2) {
                }
                WebView webView = activity.webView;
                if (webView != null) {
                    // Task 7 has no case of its own, so it falls to the default branch and starts
                    // the background load 200 ms later.
                    webView.postDelayed(new ActivityTaskRunnable(activity, 7), 200L);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int i9 = RandomActivity.EMPTY_FLAG;
                new Thread(new ActivityTaskRunnable(activity, 3)).start();
                return;
        }
    }
}
