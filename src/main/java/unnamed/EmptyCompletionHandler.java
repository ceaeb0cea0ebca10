/*
 * Coroutine exception handler that ignores every error it is given, so a context carrying it
 * reports uncaught failures nowhere.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class EmptyCompletionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   // Ignores the reported error.
   @Override
   public final void handleException(CoroutineContext context, Throwable error) {
   }

   /**
    * The context finds this element by the key passed here.
    */
   public EmptyCompletionHandler(CoroutineContext.Key key) {
      super(key);
   }
}
