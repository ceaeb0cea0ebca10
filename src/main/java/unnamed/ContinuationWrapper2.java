/*
 * Wraps one of three targets as a Function1 callback, chosen by kind. invoke casts its argument to
 * Throwable and passes it to p. For kind 0, p disposes a DisposableHandle; for kind 1, it forwards
 * the throwable to a Function1; for any other kind, it resumes a Continuation with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

public final class ContinuationWrapper2 implements Function1 {
    /**
     * kind fixes the runtime type that target must have; a mismatched pair fails with
     * ClassCastException in p.
     */
    public final int kind;
    public final Object target;

    public ContinuationWrapper2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // All three branches do the same thing, and a non-Throwable argument fails the cast in
        // each.
        switch (this.kind) {
            case 0:
                p((Throwable) obj);
                return Unit.INSTANCE;
            case 1:
                p((Throwable) obj);
                return Unit.INSTANCE;
            default:
                p((Throwable) obj);
                return Unit.INSTANCE;
        }
    }

    public final void p(Throwable th) {
        // Only kind 1 uses the throwable. Kind 0 ignores it, and the default resumes its target
        // with Unit.INSTANCE whatever the cause.
        switch (this.kind) {
            case 0:
                ((DisposableHandle) this.target).dispose();
                break;
            case 1:
                ((Function1) this.target).invoke(th);
                break;
            default:
                Unit unit = Unit.INSTANCE;
                ((Continuation) this.target).resumeWith(unit);
                break;
        }
    }
}
