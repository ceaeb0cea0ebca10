package unnamed;

import android.view.View;

/** The captcha dialog's refresh button (kind 1): a new puzzle is loaded. */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final CaptchaDialog dialog;

    public ViewClickListener(int kind, CaptchaDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.startCaptchaLoad(null);
    }
}
