/*
 * Continuation state for a suspending ItemLoader.removeById call: result holds the value the call
 * was resumed with, and label holds its resume point.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ItemLoader owner;

   public ResumeContinuation(ItemLoader owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

      @Override
      public final Object invokeSuspend(Object result) {
         this.result = result;
         // Setting the sign bit marks this as a resumption, so removeById can tell it apart from a
         // first call. It is re-entered with 0L and this continuation.
         this.label |= Integer.MIN_VALUE;
         return this.owner.removeById(0L, this);
   }
}
