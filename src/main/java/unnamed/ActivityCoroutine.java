package unnamed;

import com.galrenor.ai.ChatActivity;

public final class ActivityCoroutine extends LambdaBase2 implements PairMapper {
   public final ChatActivity activity;

   public ActivityCoroutine(ChatActivity activity, Wj completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Wj create(Wj completion, Object value) {
      return new ActivityCoroutine(this.activity, completion);
   }

   /**
    * Builds a fresh instance for the given continuation, runs its body at once and returns JQ.a.
    */
   @Override
   public final Object combine(Object p1, Object p2) {
      rk scope = (rk)p1;
      ActivityCoroutine coroutine = (ActivityCoroutine)this.create((Wj)p2, scope);
      JQ unit = JQ.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   /**
    * After ZQ.w on the incoming result, the only work is ThreadAssertions.r on the activity.
    */
   @Override
   public final Object invokeSuspend(Object $result) {
      ZQ.w($result);
      ThreadAssertions.r(this.activity);
      return JQ.a;
   }
}
