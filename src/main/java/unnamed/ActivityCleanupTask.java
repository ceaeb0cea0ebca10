/*
 * Wraps one call to AppUtils.runCleanup for a ChatActivity as a coroutine body. combine builds a
 * fresh copy bound to the given continuation through create, then runs invokeSuspend on it
 * directly; invokeSuspend rethrows a failed incoming result before any cleanup starts.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.ai.ChatActivity;

public final class ActivityCleanupTask extends LambdaBase2 implements PairMapper {
    public final ChatActivity activity;

    public ActivityCleanupTask(ChatActivity chatActivity, Continuation continuation) {
        // The 2 handed to the base class matches the two arguments that combine accepts.
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override // unnamed.PairMapper
    public final Object combine(Object obj, Object obj2) {
        CoroutineScope modelProvider = (CoroutineScope) obj;
        ActivityCleanupTask activityCleanupTask = (ActivityCleanupTask) create((Continuation) obj2, modelProvider);
        Unit unit = Unit.INSTANCE;
        // The value of invokeSuspend is discarded, and combine always returns Unit.
        activityCleanupTask.invokeSuspend(unit);
        return unit;
    }

    @Override // unnamed.LambdaBase2
    public final Continuation create(Continuation continuation, Object obj) {
        return new ActivityCleanupTask(this.activity, continuation);
    }

    @Override // unnamed.LambdaBase2
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppUtils.runCleanup(this.activity);
        return Unit.INSTANCE;
    }
}
