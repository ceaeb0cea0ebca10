/*
 * Coroutine body bound to a ChatActivity: it refreshes the action bar title and, while a send is
 * pending, clears every message shown in the chat web view. combine builds a fresh instance for
 * the given continuation and runs it at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.ai.ChatActivity;

public final class ClearChatLambda extends LambdaBase2 implements PairMapper {
   public final ChatActivity activity;

   public ClearChatLambda(ChatActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      return new ClearChatLambda(this.activity, continuation);
   }

   @Override
   public final Object combine(Object p1, Object p2) {
      CoroutineScope scope = (CoroutineScope) p1;
      // A fresh instance is built on the passed continuation and resumed with Unit straight away;
      // its own return value is dropped, so combine always yields Unit.
      ClearChatLambda lambda = (ClearChatLambda) this.create((Continuation) p2, scope);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      ChatActivity activity = this.activity;
      activity.updateActionBarTitle();
      if (activity.isPendingSend) {
         activity.getWebView().evaluateJavascript("javascript:clearAllMessages();", null);
      }

      return Unit.INSTANCE;
   }
}
