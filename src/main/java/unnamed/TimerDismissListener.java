package unnamed;

import android.content.DialogInterface;
import android.os.CountDownTimer;

/** Stops a cooldown dialog's countdown when the dialog goes away (kinds 1 and 2 alike). */
public final class TimerDismissListener implements DialogInterface.OnDismissListener {
    public final CountDownTimer timer;
    public final int kind;

    public TimerDismissListener(CountDownTimer timer, int kind) {
        this.timer = timer;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        timer.cancel();
    }
}
