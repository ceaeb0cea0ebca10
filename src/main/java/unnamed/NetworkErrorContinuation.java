/*
 * A coroutine body that takes a CoroutineScope. When it runs, it re-enables login on the captured
 * LoginActivity and shows the error_network string as a toast. combine uses create to build a
 * fresh instance bound to the given continuation, runs invokeSuspend on it directly with Unit, and
 * returns Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.login.LoginActivity;

public final class NetworkErrorContinuation
        extends LambdaBase2 implements PairMapper {
    public final LoginActivity activity;

    public NetworkErrorContinuation(LoginActivity activity, Continuation continuation) {
        // Arity 2 covers the scope and the continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new NetworkErrorContinuation(activity, continuation);
    }

    @Override
    public final Object combine(Object object, Object object2) {
        CoroutineScope scope = (CoroutineScope) object;
        NetworkErrorContinuation continuation = (NetworkErrorContinuation) this.create((Continuation) object2, scope);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // throwOnFailure rethrows when the incoming result is a failure, so the login and toast
        // updates run only on success.
        ResultKt.throwOnFailure(object);
        // read only for its class-initialisation side effect
        int defaultMode = LoginActivity.defaultMode;
        LoginActivity loginActivity = activity;
        loginActivity.setLoginEnabled(true);
        LoginActivity.showToastRes(loginActivity, R.string.error_network);
        return Unit.INSTANCE;
    }
}
