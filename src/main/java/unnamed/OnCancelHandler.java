package unnamed;

import java.util.concurrent.Future;

/**
 * One class covers three cancel actions, picked by kind; target must match the kind's cast type or
 * a ClassCastException follows.
 */
public final class OnCancelHandler extends bf {
   // 0: cancels a Future, 1: disposes a handle, otherwise invokes a callback
   public final int kind;
   public final Object target;

   public OnCancelHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void a(Throwable cause) {
      int kind = this.kind;
      switch(kind) {
         case 0:
            // Kind 0 cancels only when a cause is given; cancel(false) never interrupts a running
            // task. Kind 1 disposes for any cause, including null.
            if (cause != null) {
               ((Future)this.target).cancel(false);
            }
            break;
         case 1:
            ((nm)this.target).c();
            break;
         default:
            ((Ar)this.target).k(cause);
      }
   }

   @Override
   public final Object k(Object value) {
      // All three branches do the same thing: treat value as a Throwable (null allowed), run a,
      // return JQ.a.
      switch(this.kind) {
         case 0:
            this.a((Throwable)value);
            return JQ.a;
         case 1:
            this.a((Throwable)value);
            return JQ.a;
         default:
            this.a((Throwable)value);
            return JQ.a;
      }
   }

   @Override
   public final String toString() {
      String result;
      switch(this.kind) {
         case 0:
            StringBuilder futureBuilder = new StringBuilder("CancelFutureOnCancel[");
            futureBuilder.append((Future)this.target);
            futureBuilder.append(']');
            result = futureBuilder.toString();
            break;
         case 1:
            StringBuilder disposeBuilder = new StringBuilder("DisposeOnCancel[");
            disposeBuilder.append((nm)this.target);
            disposeBuilder.append(']');
            result = disposeBuilder.toString();
            break;
         default:
            StringBuilder invokeBuilder = new StringBuilder("InvokeOnCancel[");
            // Uses the callback's simple class name plus this handler's identity hash, not the
            // callback's own toString.
            invokeBuilder.append(((Ar)this.target).getClass().getSimpleName());
            invokeBuilder.append('@');
            invokeBuilder.append(ChatUiHelpers.identityHashHex(this));
            invokeBuilder.append(']');
            result = invokeBuilder.toString();
      }

      return result;
   }
}
