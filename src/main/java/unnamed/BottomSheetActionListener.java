/*
 * Click handler shared by the chat screen's bottom-sheet buttons, where the action code picks what
 * the click does. Every branch first checks its captured host, sheet and message id for null and
 * dismisses the sheet. Most branches then launch a task on the IO dispatcher in the host's scope.
 * Two branches save to storage. These start at once when storage access is allowed. Otherwise they
 * leave a pending value on the host and ask for the storage permission.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.os.Build;
import android.view.View;

import com.galrenor.ai.ChatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class BottomSheetActionListener implements View.OnClickListener {
    /**
     * Action code: 0 through 4 pick the matching case, and any other value falls to the default
     * save-message branch.
     */
    public final int action;
    public final BottomSheetDialog bottomSheet;
    /**
     * The listener never checks whether this activity is still alive when the click arrives.
     */
    public final ChatActivity host;
    public final String messageId;

    public BottomSheetActionListener(BottomSheetDialog bottomSheet, ChatActivity chatActivity, String messageId, int action) {
        this.action = action;
        this.bottomSheet = bottomSheet;
        this.host = chatActivity;
        this.messageId = messageId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AppCompatDialog bottomSheetDialog = this.bottomSheet;
                // Kotlin's checkNotNullParameter throws NullPointerException for null, so a
                // listener built with a null sheet, host or id fails here on click.
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                ChatActivity chatActivity = this.host;
                Intrinsics.checkNotNullParameter(chatActivity, "$this_showImageActionsBottomSheet");
                String str = this.messageId;
                Intrinsics.checkNotNullParameter(str, "$messageId");
                // The sheet is dismissed before the work starts, so it closes even if the later
                // task fails.
                bottomSheetDialog.dismiss();
                // Runs on Dispatchers.getIO() in the scope returned for the activity, not on the click
                // thread.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(chatActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AttachImagesContinuation(null, chatActivity, str));
                return;
            case 1:
                BottomSheetDialog bottomSheetDialog2 = this.bottomSheet;
                Intrinsics.checkNotNullParameter(bottomSheetDialog2, "$bottomSheetDialog");
                ChatActivity chatActivity2 = this.host;
                Intrinsics.checkNotNullParameter(chatActivity2, "$this_showImageActionsBottomSheet");
                String str2 = this.messageId;
                Intrinsics.checkNotNullParameter(str2, "$messageId");
                bottomSheetDialog2.dismiss();
                // The host is passed twice to ShareFilesTask, once in each of two constructor
                // slots.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(chatActivity2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ShareFilesTask(null, chatActivity2, chatActivity2, str2));
                return;
            case 2:
                BottomSheetDialog bottomSheetDialog3 = this.bottomSheet;
                Intrinsics.checkNotNullParameter(bottomSheetDialog3, "$bottomSheetDialog");
                ChatActivity chatActivity3 = this.host;
                Intrinsics.checkNotNullParameter(chatActivity3, "$this_showImageActionsBottomSheet");
                String str3 = this.messageId;
                Intrinsics.checkNotNullParameter(str3, "$messageId");
                bottomSheetDialog3.dismiss();
                // Below API 29, writing to shared storage needs WRITE_EXTERNAL_STORAGE.
                if (!(Build.VERSION.SDK_INT < 29 && AppHelpers2.checkPermissionStatus(chatActivity3, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
                    // On API 29 and up this path is always taken, whatever the permission state.
                    // For example, on SDK 30 the download starts at once, while on SDK 28 with a
                    // status of -1 (not granted, since 0 means granted) the else branch runs.
                    DownloadHelper.startDownload(chatActivity3, str3);
                    return;
                } else {
                    // The message id is kept on the host before the permission prompt, because the
                    // request itself carries no id.
                    chatActivity3.pendingDownloadUrl = str3;
                    Builders.requestStoragePermission(chatActivity3);
                    return;
                }
            case 3:
                BottomSheetDialog bottomSheetDialog4 = this.bottomSheet;
                Intrinsics.checkNotNullParameter(bottomSheetDialog4, "$bottomSheetDialog");
                ChatActivity chatActivity4 = this.host;
                Intrinsics.checkNotNullParameter(chatActivity4, "$this_showMessageActionsBottomSheet");
                String str4 = this.messageId;
                Intrinsics.checkNotNullParameter(str4, "$messageId");
                bottomSheetDialog4.dismiss();
                // Copy and share in cases 3 and 4 run as IO coroutines, with the same host and id
                // passed in as for the image actions.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(chatActivity4), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CopyMessageTask(null, chatActivity4, chatActivity4, str4));
                return;
            case 4:
                BottomSheetDialog bottomSheetDialog5 = this.bottomSheet;
                Intrinsics.checkNotNullParameter(bottomSheetDialog5, "$bottomSheetDialog");
                ChatActivity chatActivity5 = this.host;
                Intrinsics.checkNotNullParameter(chatActivity5, "$this_showMessageActionsBottomSheet");
                String str5 = this.messageId;
                Intrinsics.checkNotNullParameter(str5, "$messageId");
                bottomSheetDialog5.dismiss();
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(chatActivity5), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ShareMessageTask(null, chatActivity5, chatActivity5, str5));
                return;
            default:
                BottomSheetDialog bottomSheetDialog6 = this.bottomSheet;
                Intrinsics.checkNotNullParameter(bottomSheetDialog6, "$bottomSheetDialog");
                ChatActivity chatActivity6 = this.host;
                Intrinsics.checkNotNullParameter(chatActivity6, "$this_showMessageActionsBottomSheet");
                String str6 = this.messageId;
                Intrinsics.checkNotNullParameter(str6, "$messageId");
                bottomSheetDialog6.dismiss();
                if (!(Build.VERSION.SDK_INT < 29 && AppHelpers2.checkPermissionStatus(chatActivity6, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
                    // Unlike case 2, the save here runs as a coroutine on the IO dispatcher rather
                    // than through a direct helper call.
                    BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(chatActivity6), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveMessageTask(null, chatActivity6, str6));
                    return;
                } else {
                    // The "text_" prefix makes the pending value differ from the plain id that
                    // case 2 stores. For example, the id "42" is stored as "text_42".
                    chatActivity6.pendingDownloadUrl = "text_".concat(str6);
                    Builders.requestStoragePermission(chatActivity6);
                    return;
                }
        }
    }
}
