package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * After a refused answer has shaken the slider: variant 1 (a wrong or late answer) puts the slider
 * back for another try; variant 2 (the check itself failed) loads a new puzzle.
 */
public final class ResetAction implements Function0<Unit> {
    public final CaptchaDialog dialog;
    public final int variant;

    public ResetAction(CaptchaDialog dialog, int variant) {
        this.dialog = dialog;
        this.variant = variant;
    }

    @Override
    public Unit invoke() {
        if (!dialog.isAttached()) {
            return Unit.INSTANCE;
        }
        dialog.captchaView.reset();
        dialog.captchaView.setEnabled(true);
        if (variant == 2) {
            dialog.startCaptchaLoad(null);
        }
        return Unit.INSTANCE;
    }
}
