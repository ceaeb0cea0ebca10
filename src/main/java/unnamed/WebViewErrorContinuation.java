/*
 * Coroutine body that reports an empty AI response to the chat activity. It hides the web view's
 * loading indicator only if requestId still matches the activity's openSessionId, then shows an
 * error toast. create builds a fresh instance with the same request id and activity. combine runs
 * that new instance's body once with Unit and returns Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class WebViewErrorContinuation extends LambdaBase2
    implements PairMapper {
  public final long requestId;
  public final ChatActivity activity;
  
  public WebViewErrorContinuation(long requestId, Continuation completion, ChatActivity activity) {
    super(2, completion);
    this.requestId = requestId;
    this.activity = activity;
  }
  
  @Override
  public final Continuation create(Continuation completion, Object value) {
    return new WebViewErrorContinuation(this.requestId, completion, this.activity);
  }

  @Override
  public final Object combine(Object scope, Object completion) {
    WebViewErrorContinuation continuation = (WebViewErrorContinuation) create((Continuation) completion, scope);
    Unit unit = Unit.INSTANCE;
    continuation.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed result is rethrown here, so neither the indicator update nor the toast happens in
    // that case.
    ResultKt.throwOnFailure(result);
    ChatActivity activity = this.activity;
    // Only the latest request may hide the loading indicator.
    if (requestId == activity.openSessionId)
      activity.getWebView().evaluateJavascript("javascript:hideLoadingIndicator();", null);
    // The toast is shown even for an outdated request; only hiding the indicator depends on the id
    // check.
    MathUtils.showToast(activity, R.string.error_empty_ai_response, "getString(...)", 0);
    return Unit.INSTANCE;
  }
}
