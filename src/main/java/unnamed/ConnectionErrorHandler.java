package unnamed;

import com.galrenor.R;
import com.galrenor.login.LoginActivity;

/**
 * Runs on completion of a connection attempt: shows a toast for the failure states, then marks the
 * activity busy.
 */
public final class ConnectionErrorHandler extends lO implements SneakyThrower {
    public final ConnectionState state;
    public final LoginActivity activity;

    public ConnectionErrorHandler(ConnectionState connectionState, LoginActivity loginActivity, Wj continuation) {
        super(2, continuation);
        this.state = connectionState;
        this.activity = loginActivity;
    }

    @Override
    public final Object combine(Object scope, Object continuation) {
        ModelProvider modelProvider = (ModelProvider) scope;
        ConnectionErrorHandler handler = (ConnectionErrorHandler) e((Wj) continuation, modelProvider);
        JQ unit = JQ.a;
        handler.m(unit);
        return unit;
    }

    @Override
    public final Object m(Object obj) {
        CoroutineScopeWrapper.w(obj);
        // Only ordinals 1 and 2 show a toast. Any other state shows nothing, but setBusy(true)
        // below still runs for every state.
        int ordinal = this.state.ordinal();
        if (ordinal == 1) {
            LoginActivity.showToastRes(this.activity, R.string.no_internet_connection);
        } else if (ordinal == 2) {
            LoginActivity.showToastRes(this.activity, R.string.server_connection_failed);
        }
        this.activity.setBusy(true);
        return JQ.a;
    }

    @Override
    public final Wj e(Wj continuation, Object obj) {
        LoginActivity loginActivity = this.activity;
        return new ConnectionErrorHandler(this.state, loginActivity, continuation);
    }
}
