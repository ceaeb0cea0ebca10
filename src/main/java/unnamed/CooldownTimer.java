/*
 * Countdown that rewrites a message view once per second with the seconds left, then shows zero
 * and dismisses the dialog when it finishes. The type fixed at construction selects the message: 0
 * for the forgotten-password cooldown, 1 for the registration wait, and any other value for the
 * resend wait. onTick and onFinish switch on it the same way, so a new type has to be added to
 * both.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.galrenor.R;
import com.galrenor.login.LoginActivity;
import androidx.appcompat.app.AlertDialog;

public final class CooldownTimer extends CountDownTimer {

    public final int type;

    public final TextView messageView;

    public final LoginActivity activity;

    public final AlertDialog dialog;

    public CooldownTimer(long millis, TextView messageView, LoginActivity loginActivity, AlertDialog dialog, int type) {
        // Ticks every 1000 ms over the given total duration.
        super(millis, 1000L);
        this.type = type;
        this.messageView = messageView;
        this.activity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        switch (this.type) {
            case 0:
                // Formats with an explicit 0 because the last onTick may still show 1.
                String forgotMessage = this.activity.getString(R.string.forgot_password_cooldown_message, new Object[]{0});
                this.messageView.setText(forgotMessage);
                this.dialog.dismiss();
                return;
            case 1:
                String registerMessage = this.activity.getString(R.string.register_wait_message, new Object[]{0});
                this.messageView.setText(registerMessage);
                this.dialog.dismiss();
                return;
            default:
                String resendMessage = this.activity.getString(R.string.resend_wait_message, new Object[]{0});
                this.messageView.setText(resendMessage);
                this.dialog.dismiss();
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.type) {
            case 0:
                // Rounds up: 2500 ms left gives 2 + 1 = 3 seconds. Since millisUntilFinished is
                // never negative, a tick never shows 0; only onFinish does.
                String forgotMessage = this.activity.getString(R.string.forgot_password_cooldown_message, new Object[]{Integer.valueOf(((int) (millisUntilFinished / 1000)) + 1)});
                this.messageView.setText(forgotMessage);
                return;
            case 1:
                String registerMessage = this.activity.getString(R.string.register_wait_message, new Object[]{Integer.valueOf(((int) (millisUntilFinished / 1000)) + 1)});
                this.messageView.setText(registerMessage);
                return;
            default:
                String resendMessage = this.activity.getString(R.string.resend_wait_message, new Object[]{Integer.valueOf(((int) (millisUntilFinished / 1000)) + 1)});
                this.messageView.setText(resendMessage);
                return;
        }
    }
}
