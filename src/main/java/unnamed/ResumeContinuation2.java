/*
 * Continuation for a suspending call on ScopedFlowCollector. It keeps that call's saved values and
 * resume label between suspensions and, when resumed, calls c again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation2 extends ContinuationImpl {
   public ScopedFlowCollector state;
   public Object data;
   public Object result;
   /**
    * The low bits hold the resume point, and invokeSuspend sets the sign bit as a flag.
    */
   public int label;
   public final ScopedFlowCollector delegate;

   public ResumeContinuation2(ScopedFlowCollector delegate, Continuation completion) {
      super(completion);
      this.delegate = delegate;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed before re-entering the suspending call.
      this.label |= Integer.MIN_VALUE;
      // c receives this object back so it can continue from the saved label and fields.
      return this.delegate.c(null, this);
   }
}
