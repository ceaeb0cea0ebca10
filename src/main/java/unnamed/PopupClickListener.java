/*
 * Handles clicks on popup menu entries, in one of two forms chosen by constructor. The chat form,
 * marked by a non-null chatActivity, dismisses the popup and hands the kind to ChatSessionMenu.
 * The history form launches a coroutine on the IO dispatcher in the history controller's activity
 * lifecycle scope. Kind 0 runs the history restore continuation and any other kind runs the chat
 * init continuation, then the popup is dismissed without waiting for the coroutine.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.view.View;

import com.galrenor.ai.ChatActivity;
import android.widget.PopupWindow;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final ListItem2 history;
    public final PopupWindow popupWindow;
    public final HistoryController owner;

    public PopupClickListener(HistoryController owner, ListItem2 history, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.history = history;
        this.popupWindow = popupWindow;
    }

    /** The chat form: a chat's popup menu in the drawer (kind 0 pin, 1 rename, 2 delete). */
    public ChatActivity chatActivity;
    public ChatSession session;

    public PopupClickListener(ChatActivity activity, ChatSession session, PopupWindow popupWindow, int kind) {
        // The chat form leaves owner and history null; it never reaches the history branch because
        // chatActivity is set right after.
        this((HistoryController) null, (ListItem2) null, popupWindow, kind);
        this.chatActivity = activity;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        // Checked first so the history fields, which are null in the chat form, are never read.
        if (this.chatActivity != null) {
            this.popupWindow.dismiss();
            ChatSessionMenu.onItem(this.chatActivity, this.session, this.kind);
            return;
        }
        switch (this.kind) {
            case 0: {
                HistoryController historyController = this.owner;
                Intrinsics.checkNotNullParameter(historyController, "this$0");
                ListItem2 history = this.history;
                Intrinsics.checkNotNullParameter(history, "$history");
                PopupWindow popupWindow = this.popupWindow;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                // Tied to the activity's lifecycle scope, so the coroutine is cancelled when that
                // lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(historyController.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new HistoryRestoreContinuation(historyController, history, null));
                popupWindow.dismiss();
                return;
            }
            default: {
                HistoryController historyController = this.owner;
                Intrinsics.checkNotNullParameter(historyController, "this$0");
                ListItem2 history = this.history;
                Intrinsics.checkNotNullParameter(history, "$history");
                PopupWindow popupWindow = this.popupWindow;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(historyController.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ChatInitContinuation(historyController, history, null));
                popupWindow.dismiss();
                return;
            }
        }
    }
}
