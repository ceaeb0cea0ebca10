package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A solved captcha (kind 1): the verified token goes to the dialog's callback and the dialog closes. */
public final class DialogAction implements Function0<Unit> {
    public final CaptchaDialog dialog;
    public final int kind;
    public final String token;

    public DialogAction(CaptchaDialog dialog, int kind, String token) {
        this.dialog = dialog;
        this.kind = kind;
        this.token = token;
    }

    @Override
    public Unit invoke() {
        dialog.verified = true;
        Function1 callback = dialog.callback;
        if (callback != null) {
            callback.invoke(token);
        }
        if (dialog.isAttached()) {
            dialog.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
