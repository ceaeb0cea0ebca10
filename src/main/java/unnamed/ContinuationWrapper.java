package unnamed;

public final class ContinuationWrapper implements Wj {
   public Fr job;
   public Object state;
   public Wj delegate;
   public Object result;

   @Override
   public final kk j() {
      return Zn.d;
   }

   /**
    * Completing drops the delegate reference and keeps only the result.
    */
   @Override
   public final void n(Object result) {
      this.delegate = null;
      this.result = result;
   }
}
