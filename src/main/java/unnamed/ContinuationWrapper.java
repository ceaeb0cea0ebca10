/*
 * Minimal continuation with an empty context that, once resumed, drops its delegate and keeps the
 * raw result for later reading.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;

public final class ContinuationWrapper implements Continuation {
   public Function3 job;
   public Object state;
   public Continuation delegate;
   public Object result;

   @Override
   public final CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
   }

   @Override
   public final void resumeWith(Object result) {
      // The delegate reference is released on resume, and the stored result may be a Kotlin Result
      // failure rather than a plain value.
      this.delegate = null;
      this.result = result;
   }
}
