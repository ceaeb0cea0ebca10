/*
 * Handles button clicks for three ChatActivity dialogs, chosen by the action code fixed at
 * construction. Every branch dismisses the dialog first. Action 0 then opens the premium screen.
 * Action 1 launches ClearMessagesCoroutine in the scope from ChatUiHelpers.lifecycleScopeOf. Any
 * other value shows a toast with the cleanup_cancelled string.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener3 implements View.OnClickListener {
    public final int action;
    public final ChatActivity activity;
    public final AlertDialog dialog;

    public DialogClickListener3(AlertDialog popupDialog, ChatActivity chatActivity, int i) {
        this.action = i;
        this.dialog = popupDialog;
        this.activity = chatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any value other than 0 or 1 falls to the default branch, so 2 and -1 both behave as
        // cancel.
        switch (this.action) {
            case 0:
                AlertDialog popupDialog = this.dialog;
                Intrinsics.checkNotNullParameter(popupDialog, "$dialog");
                ChatActivity chatActivity = this.activity;
                Intrinsics.checkNotNullParameter(chatActivity, "$this_showInternetSearchPremiumDialog");
                popupDialog.dismiss();
                ThreadAssertions.openPremiumScreen(chatActivity);
                return;
            case 1:
                AlertDialog popupDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(popupDialog2, "$dialog");
                ChatActivity chatActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(chatActivity2, "$this_clearAllMessages");
                popupDialog2.dismiss();
                // launch with CoroutineStart.DEFAULT schedules the clear and returns at once, so
                // onClick finishes before any message is removed.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(chatActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearMessagesCoroutine(chatActivity2, null));
                return;
            default:
                // Unlike the other branches, this one does no null checks on the captured dialog
                // and activity.
                this.dialog.dismiss();
                ChatActivity chatActivity3 = this.activity;
                chatActivity3.showToast(chatActivity3.getString(R.string.cleanup_cancelled), 0);
                return;
        }
    }
}
