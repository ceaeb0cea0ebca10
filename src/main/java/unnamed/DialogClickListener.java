package unnamed;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.galrenor.drawing.DrawActivity;
import com.galrenor.login.LoginActivity;
import com.galrenor.solver.MainActivity;

import java.util.List;

/**
 * Click listener of several buttons, chosen by kind:
 * 1 the drawing screen's open-input button (first the DrawActivity, second the ActivityOptions);
 * 8 a plan card's login button (second the Context);
 * 11 the login screen's email end icon (first the LoginActivity, second the known emails);
 * 12 and 13 the OK button of a cooldown dialog (first its CountDownTimer, second the dialog).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public DialogClickListener(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // Brings the solver screen forward (FLAG_ACTIVITY_REORDER_TO_FRONT), as the
                // open-chat button does for the chat.
                DrawActivity activity = (DrawActivity) first;
                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                        ((ActivityOptions) second).toBundle());
                return;
            }
            case 8: {
                Context context = (Context) second;
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            case 11: {
                @SuppressWarnings("unchecked")
                List<String> emails = (List<String>) second;
                ((LoginActivity) first).showEmailSuggestions(emails);
                return;
            }
            default: {
                // 12 and 13: the cooldown is over for this dialog.
                ((CountDownTimer) first).cancel();
                ((Dialog) second).dismiss();
            }
        }
    }
}
