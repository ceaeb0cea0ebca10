package unnamed;

/**
 * The key goes to Q5; g drops every error without rethrowing it.
 */
public final class EmptyCompletionHandler extends Q5 implements nk {
   // Ignores the reported error.
   @Override
   public final void g(kk context, Throwable error) {
   }

   public EmptyCompletionHandler(jk key) {
      super(key);
   }
}
