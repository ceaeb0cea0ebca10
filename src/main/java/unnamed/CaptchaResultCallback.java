package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.galrenor.login.LoginActivity;

/**
 * The resend captcha's callback (kind 1: the verification e-mail for email). A solved captcha starts
 * the resend cooldown that ActionClickListener3 reads; the resend endpoint itself is not in the code.
 */
public final class CaptchaResultCallback implements Function1<Object, Unit> {
    public final LoginActivity activity;
    public final String email;
    public final int kind;

    public CaptchaResultCallback(LoginActivity activity, String email, int kind) {
        this.activity = activity;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object token) {
        this.activity.getSharedPreferences("resend_cooldown_prefs", 0).edit()
                .putLong("last_verification_sent_time", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }
}
