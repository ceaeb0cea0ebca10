/*
 * Counts down five seconds, ticking once per second, and shows the remaining seconds in a text
 * view. When the countdown finishes, it shuts the app down. It cancels the shared timer in
 * Builders, dismisses the shared dialog, finishes every activity in the referenced activity's
 * task, and then kills the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.galrenor.R;

import java.lang.ref.Reference;

public final class ExitCountdownTimer extends CountDownTimer {
    public final Activity activity;
    public final TextView textView;

    public ExitCountdownTimer(TextView textView, Activity activity) {
        super(5000L, 1000L);
        this.textView = textView;
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        CountDownTimer countDownTimer = Builders.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Each shutdown step is guarded separately, so a failed dismiss or finish does not stop
        // the process from being killed.
        try {
            Dialog dialog = Builders.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        try {
            Reference reference = Builders.activityRef;
            if (reference != null) {
                Activity activity = (Activity) reference.get();
                if (activity != null) {
                    activity.finishAffinity();
                }
            }
        } catch (Exception ignored) {
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        // System.exit does not return, so this throw only marks the path as ending here.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounds the remaining time up to whole seconds by adding one after the division; for
        // example 2300 ms left shows 3.
        int i = (int) (millisUntilFinished / 1000) + 1;
        TextView textView = this.textView;
        if (textView != null) {
            Object[] formatArgs = {Integer.valueOf(i)};
            textView.setText(this.activity.getString(R.string.debug_detected_message, formatArgs));
        }
    }
}
