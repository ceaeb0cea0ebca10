/*
 * One Function1 performs one of three cancellation actions on a target, chosen by kind: cancel a
 * Future, dispose a handle, or pass the cause on to another function. invoke casts its argument to
 * Throwable and hands it to a, returning Unit in every case. toString labels the kind for
 * debugging.
 */
package unnamed;

import java.util.concurrent.Future;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

public final class OnCancelHandler implements Function1 {
   // 0: cancels a Future, 1: disposes a handle, otherwise invokes a callback
   public final int kind;
   /**
    * Must match kind, meaning a Future for 0, a DisposableHandle for 1 and a Function1 otherwise,
    * or the casts in a and toString throw ClassCastException.
    */
   public final Object target;

   public OnCancelHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public final void a(Throwable cause) {
      int kind = this.kind;
      switch(kind) {
         case 0:
            // A null cause leaves the Future running; a non-null cause cancels it without
            // interrupting a thread that is already running it.
            if (cause != null) {
               ((Future)this.target).cancel(false);
            }
            break;
         // Disposal happens whether or not a cause is given.
         case 1:
            ((DisposableHandle)this.target).dispose();
            break;
         // The cause is passed on unchanged, null included.
         default:
            ((Function1)this.target).invoke(cause);
      }
   }

   @Override
   public final Object invoke(Object value) {
      // All three branches behave the same; an argument that is not a Throwable fails the cast.
      switch(this.kind) {
         case 0:
            this.a((Throwable)value);
            return Unit.INSTANCE;
         case 1:
            this.a((Throwable)value);
            return Unit.INSTANCE;
         default:
            this.a((Throwable)value);
            return Unit.INSTANCE;
      }
   }

   @Override
   public final String toString() {
      String result;
      switch(this.kind) {
         // The Future and handle kinds print the target's own toString inside the brackets.
         case 0:
            StringBuilder futureBuilder = new StringBuilder("CancelFutureOnCancel[");
            futureBuilder.append((Future)this.target);
            futureBuilder.append(']');
            result = futureBuilder.toString();
            break;
         case 1:
            StringBuilder disposeBuilder = new StringBuilder("DisposeOnCancel[");
            disposeBuilder.append((DisposableHandle)this.target);
            disposeBuilder.append(']');
            result = disposeBuilder.toString();
            break;
         default:
            StringBuilder invokeBuilder = new StringBuilder("InvokeOnCancel[");
            // Only the callback's simple class name is printed, followed by this handler's
            // identity hash in hex, as in InvokeOnCancel[Foo@1a2b].
            invokeBuilder.append(((Function1)this.target).getClass().getSimpleName());
            invokeBuilder.append('@');
            invokeBuilder.append(Integer.toHexString(System.identityHashCode(this)));
            invokeBuilder.append(']');
            result = invokeBuilder.toString();
      }

      return result;
   }
}
