/*
 * Coroutine body that calls AppHelpers.sendMessage on the held ChatActivity. create copies that
 * activity into a new instance bound to the given continuation, and combine builds such a copy and
 * runs it at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.ai.ChatActivity;

public final class ClearWebCoroutine extends LambdaBase2 implements PairMapper {
    public final ChatActivity chatView;

    public ClearWebCoroutine(ChatActivity chatView, Continuation continuation) {
        super(2, continuation);
        this.chatView = chatView;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ClearWebCoroutine(this.chatView, continuation);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        ClearWebCoroutine coroutine = (ClearWebCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        // The body runs directly with Unit as its prior result, so combine returns only after
        // sendMessage has finished on the calling thread.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppHelpers.sendMessage(this.chatView);
        return Unit.INSTANCE;
    }
}
