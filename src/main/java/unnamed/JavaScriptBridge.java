/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. They supply localized
 * strings and pass layout positions, output JSON and steps requests to the host activity. Most
 * callbacks cast keyboardUpdater to MainActivity, so it must be one. WebView calls these methods
 * off the UI thread, so UI work is posted with runOnUiThread, while cachedText, pendingLatex and
 * pendingAction are written directly on the calling thread.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import kotlinx.serialization.json.Json;

import com.galrenor.R;
import com.galrenor.solver.MainActivity;

import org.json.JSONObject;

public final class JavaScriptBridge {
  public final Context context;
  public final ClientHost keyboardUpdater;

  public JavaScriptBridge(Context context, ClientHost keyboardUpdater) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(keyboardUpdater, "keyboardUpdater");
    this.context = context;
    this.keyboardUpdater = keyboardUpdater;
  }

  @JavascriptInterface
  public final String getInputPlaceholder() {
    String string = context.getString(R.string.input_placeholder);
    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
    return string;
  }

  /**
   * Builds a JSON object of four localized labels; if building it throws, a fixed English fallback
   * with only True, False and Prime is returned.
   */
  @JavascriptInterface
  public final String getLocalizedStrings() {
    Context context = this.context;
    String result;
    try {
      JSONObject object = new JSONObject();
      object.put("True", context.getString(R.string.math_true));
      object.put("False", context.getString(R.string.math_false));
      object.put("Prime", context.getString(R.string.math_prime));
      object.put("Undefined", context.getString(R.string.math_undefined));
      result = object.toString();
      Intrinsics.checkNotNull(result);
    } catch (Exception e) {
      result = "{\"True\":\"True\",\"False\":\"False\",\"Prime\":\"Prime\"}";
    }
    return result;
  }

  @JavascriptInterface
  public final void inputCenterPosition(int x, int y) {
    MainActivity mainActivity = (MainActivity) this.keyboardUpdater;
    // The position is posted only while pendingFlagA is false and the INPUT hint should show.
    if (!mainActivity.pendingFlagA && ChatUiHelpers.shouldShowHint(mainActivity, InputAction.INPUT)) {
      mainActivity.runOnUiThread(new InputPositionRunnable(mainActivity, x, y));
    }
  }

  @JavascriptInterface
  public final void insideElement(String type) {
    Intrinsics.checkNotNullParameter(type, "type");
    System.out.getClass();
    MainActivity mainActivity = (MainActivity) this.keyboardUpdater;
    mainActivity.getClass();
    mainActivity.runOnUiThread(new ViewUpdater(mainActivity, type, 2));
    mainActivity.runOnUiThread(new ViewActionRunnable(mainActivity, 8));
  }

  @JavascriptInterface
  public final void log() {
    System.out.getClass();
  }

  @JavascriptInterface
  public final void outputTopPosition(int i) {
    MainActivity mainActivity = (MainActivity) this.keyboardUpdater;
    // The same gating as inputCenterPosition, using pendingFlagB and the OUTPUT hint.
    if (!mainActivity.pendingFlagB && ChatUiHelpers.shouldShowHint(mainActivity, InputAction.OUTPUT)) {
      mainActivity.runOnUiThread(new UiRunnable(i, 1, mainActivity));
    }
  }

  @JavascriptInterface
  public final void ready() {
    System.out.getClass();
  }

  @JavascriptInterface
  public final void resultClicked() {
    System.out.getClass();
    Context context = this.context;
    Activity activity;
    // Only an Activity context can post to the UI thread; any other context turns the click into a
    // no-op.
    if (context instanceof Activity) {
      activity = (Activity) context;
    } else {
      activity = null;
    }
    if (activity != null) {
      activity.runOnUiThread(new ToastDismissTask(1, this));
    }
  }

  @JavascriptInterface
  public final void updateOutput(String jsonString) {
    Intrinsics.checkNotNullParameter(jsonString, "jsonString");
    System.out.getClass();
    MainActivity mainActivity = (MainActivity) this.keyboardUpdater;
    mainActivity.getClass();
    // The raw JSON is always cached, but pendingLatex keeps only output without a quoted "error"
    // or "empty" key, matched case-insensitively.
    ChatUiHelpers.cachedText = jsonString;
    if (!StringsKt.contains(jsonString, "\"error\"", true) && !StringsKt.contains(jsonString, "\"empty\"", true)) {
      mainActivity.pendingLatex = jsonString;
    }
    mainActivity.runOnUiThread(new ViewUpdater(jsonString, mainActivity));
  }

  @JavascriptInterface
  public final void updateStepsRequest(String jsonString) {
    Intrinsics.checkNotNullParameter(jsonString, "jsonString");
    System.out.getClass();
    MainActivity mainActivity = (MainActivity) this.keyboardUpdater;
    mainActivity.getClass();
    Object result;
    // Decoding errors are caught into a Result failure instead of escaping to JavaScript.
    try {
      Json value = (Json) mainActivity.historyState.getValue();
      value.getClass();
      result = (StepsRequest) value.decodeFromString(StepsRequest.Companion.serializer(), jsonString);
    } catch (Throwable e) {
      result = ResultKt.createFailure(e);
    }
    // Success stores the request in pendingAction before posting it. Failure posts a
    // ViewActionRunnable and clears pendingAction, so an earlier request is not kept.
    if (!(result instanceof Result.Failure)) {
      StepsRequest steps = mainActivity.pendingAction = (StepsRequest) result;
      mainActivity.runOnUiThread(new UiUpdateRunnable(steps, 6, mainActivity));
    }
    if (result instanceof Result.Failure) {
      mainActivity.runOnUiThread(new ViewActionRunnable(mainActivity, 9));
      mainActivity.pendingAction = null;
    }
  }
}
