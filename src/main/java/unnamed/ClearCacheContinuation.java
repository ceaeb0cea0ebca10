/*
 * Coroutine block of arity 2 that refreshes a ChatActivity's action bar title. invoke casts its
 * first argument to a CoroutineScope and builds a fresh instance through create, bound to the same
 * activity and the given continuation. It then runs invokeSuspend with Unit and returns Unit.
 * invokeSuspend rethrows a failed incoming result before calling updateActionBarTitle.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.ai.ChatActivity;

public final class ClearCacheContinuation extends LambdaBase2 implements PairMapper {

    public final ChatActivity owner;

    public ClearCacheContinuation(ChatActivity owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ClearCacheContinuation(owner, continuation);
    }

    @Override
    public final Object invoke(Object input, Object completion) {
        CoroutineScope scope = (CoroutineScope)input;
        // Each call to invoke runs on a new instance made by create, not on this one.
        ClearCacheContinuation create = (ClearCacheContinuation) create((Continuation)completion, scope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // ResultKt.throwOnFailure runs on the incoming result before the title is updated.
        ResultKt.throwOnFailure(result);
        owner.updateActionBarTitle();
        return Unit.INSTANCE;
    }
}
