/*
 * Kotlin function reference that wraps MainActivity.handleInput(String) as a one-argument
 * function. invoke casts its argument to String, checks it for null and forwards it to the
 * receiver activity, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.galrenor.solver.MainActivity;

public final class StringCallback extends FunctionReferenceImpl implements Function1 {
    /**
     * Both kind branches in invoke do the same thing, so the value chosen does not change
     * behaviour.
     */
    public final int kind;

    public StringCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /** A reference to MainActivity.handleInput(String), as the solver screen makes it. */
    public StringCallback(int kind, MainActivity receiver) {
        // Arity 1 and flags 0 describe a plain one-argument method reference on the given
        // activity.
        this(1, receiver, MainActivity.class, "handleInput", "handleInput(Ljava/lang/String;)V", 0, kind);
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.receiver;
        int i = this.kind;
        // A non-String argument throws ClassCastException here, and a null one fails the check
        // that follows.
        String str = (String) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "p0");
                MainActivity mainActivity = (MainActivity) obj2;
                int i2 = MainActivity.NO_FLAGS;
                mainActivity.handleInput(str);
                // Returns Unit, so callers get no result from handleInput.
                return unit;
            default:
                Intrinsics.checkNotNullParameter(str, "p0");
                MainActivity mainActivity2 = (MainActivity) obj2;
                int i3 = MainActivity.NO_FLAGS;
                mainActivity2.handleInput(str);
                return unit;
        }
    }
}
