/*
 * Closes a dialog on a chat screen and then launches a chat dialog job on the activity's coroutine
 * scope, passing false and the two integers given at construction.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;

import com.galrenor.ai.ChatActivity;
import androidx.appcompat.app.AlertDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ChatActivity activity;
    public final int first;
    public final int second;

    public DialogDismissClickListener(AlertDialog dialog, ChatActivity activity, int i, int i2) {
        this.dialog = dialog;
        this.activity = activity;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ChatActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // The job receives second before first, the reverse of the constructor order, and the
        // dialog is already dismissed when the job starts.
        BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatDialogJob(activity, false, this.second, this.first, null));
    }
}
