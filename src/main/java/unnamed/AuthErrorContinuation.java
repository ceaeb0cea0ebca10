/*
 * Coroutine body for the login screen: once resumed, it rethrows any failure held in its result,
 * then re-enables the screen's buttons and shows the unknown-error toast from string resources.
 * create makes a fresh copy bound to the same activity, and invoke runs that copy with Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.login.LoginActivity;

public final class AuthErrorContinuation extends LambdaBase2 implements PairMapper
{
	public final LoginActivity fragment;

	public AuthErrorContinuation(LoginActivity fragment, Continuation completion)
	{
		super(2, completion);
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(Continuation completion, Object value)
	{
		return new AuthErrorContinuation(fragment, completion);
	}

	@Override
	public final Object invoke(Object coroutineScopeK, Object completion)
	{
		return ((AuthErrorContinuation) create((Continuation) completion, (CoroutineScope) coroutineScopeK)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result)
	{
		final LoginActivity activity = fragment;

		// This check comes first, so a failed result throws here and neither the buttons nor the
		// toast are touched.
		ResultKt.throwOnFailure(result);
		final int mode = LoginActivity.defaultMode;

		activity.setButtonsEnabled(true);
		LoginActivity.showToastRes(activity, R.string.error_unknown);

		return Unit.INSTANCE;
	}
}
