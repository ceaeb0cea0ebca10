/*
 * Reports a connection problem on the login screen as a coroutine body. combine copies itself
 * through create and runs invokeSuspend, which shows a toast chosen by the ServerStatus ordinal
 * and then marks the activity busy.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.login.LoginActivity;

public final class ConnectionErrorHandler extends LambdaBase2 implements PairMapper {
    public final ServerStatus state;
    public final LoginActivity activity;

    public ConnectionErrorHandler(ServerStatus connectionState, LoginActivity loginActivity, Continuation continuation) {
        super(2, continuation);
        this.state = connectionState;
        this.activity = loginActivity;
    }

    @Override
    public final Object combine(Object scope, Object continuation) {
        CoroutineScope modelProvider = (CoroutineScope) scope;
        ConnectionErrorHandler handler = (ConnectionErrorHandler) create((Continuation) continuation, modelProvider);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        // The value from invokeSuspend is discarded; callers always get Unit.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Ordinal 1 shows the no-internet text and ordinal 2 the server-failure text; any other
        // ordinal shows no toast.
        int ordinal = this.state.ordinal();
        if (ordinal == 1) {
            LoginActivity.showToastRes(this.activity, R.string.no_internet_connection);
        } else if (ordinal == 2) {
            LoginActivity.showToastRes(this.activity, R.string.server_connection_failed);
        }
        // Runs for every ordinal, including those that show no toast.
        this.activity.setBusy(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        LoginActivity loginActivity = this.activity;
        return new ConnectionErrorHandler(this.state, loginActivity, continuation);
    }
}
