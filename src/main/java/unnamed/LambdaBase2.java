package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Base for suspend lambdas whose arity is fixed at construction: Kotlin's SuspendLambda, whose
 * bodies here take create's arguments as (completion, value); the runtime's create(value, completion)
 * hands them on in that order.
 */
public abstract class LambdaBase2 extends SuspendLambda {

    public LambdaBase2(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
