/*
 * Click handler whose kind chooses one of three actions. Kinds 0 and 1 treat target as a
 * ChatActivity and extra as the quick-mode PopupWindow. They save the prompt preset for value with
 * 0.0 or 1.0 as the last argument, then dismiss the popup. Any other kind treats target as an
 * AiChatSettingsActivity and extra as an AlertDialog. It then builds and shows a second dialog
 * whose OK button hands value and both dialogs on.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.google.android.material.button.MaterialButton;
import com.galrenor.R;
import com.galrenor.ai.AiChatSettingsActivity;
import com.galrenor.ai.ChatActivity;
import androidx.appcompat.app.AlertDialog;

public final class QuickModeClickListener implements View.OnClickListener {

    /**
     * Must match the runtime types of target and extra: kinds 0 and 1 expect a ChatActivity with a
     * PopupWindow, and any other kind expects an AiChatSettingsActivity with an AlertDialog.
     * Otherwise the casts in onClick throw ClassCastException.
     */
    public final int kind;
    public final ClientHost target;
    public final int value;
    public final Object extra;

    public QuickModeClickListener(ClientHost target, int value, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int value = this.value;
        Object extra = this.extra;
        ClientHost target = this.target;
        switch (kind) {
            case 0: {
                ChatActivity chatActivity = (ChatActivity) target;
                Intrinsics.checkNotNullParameter(chatActivity, "$this_showQuickModeMenu");
                PopupWindow window = (PopupWindow) extra;
                Intrinsics.checkNotNullParameter(window, "$popupWindow");
                // Saving comes before dismiss, so if saving throws, the popup stays open.
                QuickModeMenu.savePromptPreset(chatActivity, value, 0.0f);
                window.dismiss();
                return;
            }
            case 1: {
                ChatActivity chatActivity = (ChatActivity) target;
                Intrinsics.checkNotNullParameter(chatActivity, "$this_showQuickModeMenu");
                PopupWindow window = (PopupWindow) extra;
                Intrinsics.checkNotNullParameter(window, "$popupWindow");
                QuickModeMenu.savePromptPreset(chatActivity, value, 1.0f);
                window.dismiss();
                return;
            }
            default: {
                int initialIndex = AiChatSettingsActivity.INITIAL_INDEX;
                AiChatSettingsActivity activity = (AiChatSettingsActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AlertDialog dialog = (AlertDialog) extra;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                View inflatedView = activity.getLayoutInflater().inflate(R.layout.r_adc, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(inflatedView);
                AlertDialog createdDialog = builder.create();
                // The transparent background is applied only when the dialog has a window.
                Window window = createdDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.color_transparent);
                }
                View cancelButton = (MaterialButton)inflatedView.findViewById(R.id.dialog_cancel_button);
                View okButton = (MaterialButton)inflatedView.findViewById(R.id.dialog_ok_button);
                // Cancel is wired to DialogButtonListener on the new dialog. OK gets
                // DialogOkClickListener with the activity, value, the new dialog and the original
                // dialog from extra.
                cancelButton.setOnClickListener(new DialogButtonListener(createdDialog, 17));
                okButton.setOnClickListener(new DialogOkClickListener(activity, value, createdDialog, dialog));
                createdDialog.show();
                return;
            }
        }
    }
}
