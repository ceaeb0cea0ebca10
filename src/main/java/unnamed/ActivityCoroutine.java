package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.ai.ChatActivity;

public final class ActivityCoroutine extends LambdaBase2 implements PairMapper {
   public final ChatActivity activity;

   public ActivityCoroutine(ChatActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      return new ActivityCoroutine(this.activity, completion);
   }

   /**
    * Builds a fresh instance for the given continuation, runs its body at once and returns Unit.INSTANCE.
    */
   @Override
   public final Object combine(Object p1, Object p2) {
      CoroutineScope scope = (CoroutineScope)p1;
      ActivityCoroutine coroutine = (ActivityCoroutine)this.create((Continuation)p2, scope);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   /**
    * After ResultKt.throwOnFailure on the incoming result, the only work is ThreadAssertions.r on the activity.
    */
   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      ThreadAssertions.r(this.activity);
      return Unit.INSTANCE;
   }
}
