/*
 * Coroutine body bound to a ChatActivity that shows a short "processing attachments" toast. create
 * copies it onto a new continuation, and combine builds and runs that copy at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class ProcessAttachmentsLambda extends LambdaBase2 implements PairMapper {
   public final ChatActivity activity;

   public ProcessAttachmentsLambda(ChatActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      return new ProcessAttachmentsLambda(this.activity, continuation);
   }

   @Override
   public final Object combine(Object p1, Object p2) {
      CoroutineScope scope = (CoroutineScope) p1;
      // The copy is resumed with Unit immediately, and its result is ignored, so combine returns
      // Unit.
      ProcessAttachmentsLambda lambda = (ProcessAttachmentsLambda) this.create((Continuation) p2, scope);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown here before the toast is shown.
      ResultKt.throwOnFailure(result);
      ToastUtils.show(this.activity, R.string.processing_attachments, "getString(...)", 0);
      return Unit.INSTANCE;
   }
}
