/*
 * Runs as a coroutine body on the login activity: it calls setLoading(true) and shows the
 * network-error string as a toast. combine builds a new instance for the given continuation and
 * runs it immediately. Nothing suspends, so it finishes in one pass and returns Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.login.LoginActivity;

public final class NetworkErrorCoroutine extends LambdaBase2 implements PairMapper {
    public final LoginActivity activity;

    public NetworkErrorCoroutine(LoginActivity loginActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = loginActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new NetworkErrorCoroutine(this.activity, continuation);
    }

    @Override
    public final Object combine(Object obj, Object continuation) {
        return ((NetworkErrorCoroutine) create((Continuation) continuation, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.activity.setLoading(true);
        LoginActivity.showToastRes(this.activity, R.string.error_network);
        return Unit.INSTANCE;
    }
}
