package unnamed;

public final class ScopedSuspendLambda extends OperatorFlow {
    @Override // unnamed.ProducingFlow
    public final ProducingFlow create(CoroutineContext coroutineContext, int i, int i2) {
        // Copies this operator with the same upstream flow but the given context and two int
        // parameters.
        return new ScopedSuspendLambda(this.flow, coroutineContext, i, i2);
    }

    @Override // unnamed.ProducingFlow
    public final Object invokeSuspend(Producer producer, Continuation continuation) {
        Object object;
        object = flow.a(producer, continuation);
        // COROUTINE_SUSPENDED is passed up so the caller suspends; any other result completes with
        // Unit.
        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.a;
    }

    public ScopedSuspendLambda(final Flow flow, final CoroutineContext coroutineContext, final int n, final int n2) {
        super(flow, coroutineContext, n, n2);
    }
}
