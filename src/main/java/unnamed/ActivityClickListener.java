/*
 * One click-listener class serves several buttons of an AccountActivity, and the index passed at
 * construction chooses the action. The indices close the screen, open LoginActivity with
 * show_login set to true or false, start a subscription check, open DocumentActivity for the
 * privacy or terms document, or, for any other index, ask for log-out confirmation. Every screen
 * it starts uses custom_slide_in_right for the incoming screen and custom_no_animation for the
 * outgoing one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galrenor.R;
import com.galrenor.login.LoginActivity;
import com.galrenor.account.AccountActivity;
import com.galrenor.account.DocumentActivity;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own branches; any other value shows the log-out dialog.
     */
    public final int index;
    public final AccountActivity activity;

    public ActivityClickListener(AccountActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountActivity activity = this.activity;
        switch(this.index) {
            case 0: {
                // Each branch reads the companion marker and checks the activity before acting;
                // checkNotNullParameter throws if the activity is null.
                int marker = AccountActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "");
                activity.finish();
                return;
            }
            case 1: {
                int marker = AccountActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "");
                Intent intent = new Intent(activity, LoginActivity.class);
                // The only difference between this branch and case 2 is this extra: true here,
                // false there.
                intent.putExtra("show_login", true);
                activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, R.anim.custom_slide_in_right, R.anim.custom_no_animation).toBundle());
                return;
            }
            case 2: {
                int marker = AccountActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "");
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("show_login", false);
                activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, R.anim.custom_slide_in_right, R.anim.custom_no_animation).toBundle());
                return;
            }
            case 3: {
                int marker = AccountActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "");
                // Cases 3 and 4 run the same call, so two buttons share this action.
                activity.startSubscriptionCheck();
                return;
            }
            case 4: {
                int marker = AccountActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "");
                activity.startSubscriptionCheck();
                return;
            }
            case 5: {
                int marker = AccountActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "");
                Intent intent = new Intent(activity, DocumentActivity.class);
                // The only difference from case 6 is the document_type extra: privacy here, terms
                // there.
                intent.putExtra("document_type", "privacy");
                activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, R.anim.custom_slide_in_right, R.anim.custom_no_animation).toBundle());
                return;
            }
            case 6: {
                int marker = AccountActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "");
                Intent intent = new Intent(activity, DocumentActivity.class);
                intent.putExtra("document_type", "terms");
                activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, R.anim.custom_slide_in_right, R.anim.custom_no_animation).toBundle());
                return;
            }
            default: {
                int marker = AccountActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "");
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(R.string.account_log_out);
                dialog.setMessage(R.string.account_log_out_message);
                // The positive button's listener is built with index 2 for this activity. Cancel
                // gets a null listener, so pressing it only dismisses the dialog.
                DialogClickListener5 listener = new DialogClickListener5(activity, 2);
                dialog.setPositiveButton(R.string.account_log_out, listener);
                dialog.setNegativeButton(android.R.string.cancel, null);
                dialog.create().show();
                return;
            }
        }
    }
}
