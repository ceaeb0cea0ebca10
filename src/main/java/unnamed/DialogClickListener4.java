/*
 * Handles the confirm button of four dialogs, chosen by kind. Kind 0 saves an edited bot message,
 * 1 renames a chat session, 2 adds a custom prompt, and every other kind sends a forgot-password
 * request from the login sheet. payload, host and dialog are cast differently for each kind, so
 * each kind needs the matching objects from its constructor call or the click throws
 * ClassCastException. Input is trimmed first, and a branch returns without dismissing when
 * validation fails.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.os.CountDownTimer;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galrenor.R;
import com.galrenor.ai.AiChatSettingsActivity;
import com.galrenor.ai.ChatActivity;
import com.galrenor.login.LoginActivity;

import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Every value other than 0, 1 and 2 takes the login path.
     */
    public final int kind;
    public final EditText input;
    /**
     * For each kind this holds the Message, the ChatSession, the EditText with the prompt text, or
     * the TextInputLayout that shows email errors.
     */
    public final Object payload;
    public final ClientHost host;
    public final AppCompatDialog dialog;

    public DialogClickListener4(EditText editText, Object obj, ClientHost clientHost, AppCompatDialog appDialog, int kind) {
        this.kind = kind;
        this.input = editText;
        this.payload = obj;
        this.host = clientHost;
        this.dialog = appDialog;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.input;
        Object obj = this.payload;
        AppCompatDialog appDialog = this.dialog;
        ClientHost host = this.host;
        switch (this.kind) {
            case 0:
                Message message = (Message) obj;
                ChatActivity this_editBotMessage = (ChatActivity) host;
                AlertDialog dialog = (AlertDialog) appDialog;
                String text = StringsKt.trim(editText.getText().toString()).toString();
                // Empty text shows a toast and keeps the dialog open. Text for which Intrinsics.areEqual(text,
                // message.content) holds only closes the dialog, without an update.
                if (text.length() <= 0 || Intrinsics.areEqual(text, message.text)) {
                    if (text.length() == 0) {
                        MathUtils.showToast(this_editBotMessage, R.string.message_cannot_be_empty, "getString(...)", 0);
                        return;
                    } else {
                        dialog.dismiss();
                        return;
                    }
                }
                // The update is launched in the activity's lifecycle scope with the trimmed text,
                // and the dialog closes at once without waiting for it to finish.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(this_editBotMessage), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateMessageContentContinuation(message, null, this_editBotMessage, text));
                dialog.dismiss();
                return;
            case 1:
                ChatSession session = (ChatSession) obj;
                ChatActivity this_showRenameChatDialog = (ChatActivity) host;
                AlertDialog alertDialog = (AlertDialog) appDialog;
                String title = StringsKt.trim(editText.getText().toString()).toString();
                // A blank or whitespace-only title only shows a toast, and the dialog stays open
                // for correction.
                if (title.length() > 0) {
                    BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(this_showRenameChatDialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameSessionContinuation(session, null, this_showRenameChatDialog, title));
                    alertDialog.dismiss();
                    return;
                } else {
                    MathUtils.showToast(this_showRenameChatDialog, R.string.error_empty_title, "getString(...)", 0);
                    return;
                }
            case 2:
                AiChatSettingsActivity settingsActivity = (AiChatSettingsActivity) host;
                AlertDialog promptDialog = (AlertDialog) appDialog;
                String name = StringsKt.trim(editText.getText().toString()).toString();
                String promptText = StringsKt.trim(((EditText) obj).getText().toString()).toString();
                // Both fields must be non-empty after trimming, and one toast covers either one
                // being empty.
                if (name.length() == 0 || promptText.length() == 0) {
                    settingsActivity.showToast(R.string.name_text_empty_error);
                    return;
                }
                ArrayList arrayList = settingsActivity.customPrompts;
                arrayList.add(new CustomPrompt(name, promptText));
                // The list is saved first, and then the new prompt becomes selected. promptIndex
                // is its position at the end of the list, for example 2 after a third prompt is
                // added. The selection is saved after the display is updated.
                settingsActivity.saveCustomPrompts();
                settingsActivity.promptIndex = arrayList.size() - 1;
                settingsActivity.customPromptSelected = true;
                settingsActivity.updatePromptDisplay();
                settingsActivity.savePromptSelection();
                promptDialog.dismiss();
                return;
            default:
                LoginActivity loginActivity = (LoginActivity) host;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) appDialog;
                String email = StringsKt.trim(String.valueOf(((TextInputEditText) editText).getText())).toString();
                // Emptiness is checked before format, so each failure sets its own error on the
                // layout and keeps the sheet open.
                if (email.length() == 0) {
                    ((TextInputLayout) obj).setError(loginActivity.getString(R.string.error_email_required));
                    return;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    ((TextInputLayout) obj).setError(loginActivity.getString(R.string.error_email_invalid));
                    return;
                }
                long lastSent = loginActivity.getSharedPreferences("resend_cooldown_prefs", 0).getLong("last_forgot_password_sent_time", 0L);
                long remaining = 0;
                // A stored time of 0 means nothing was sent, so there is no cooldown. Otherwise
                // remaining is sessionTimeoutMillis minus the time since lastSent, kept only if it
                // is positive. With a 60000 ms timeout and 45500 ms elapsed, remaining is 14500.
                if (lastSent != 0) {
                    long left = loginActivity.sessionTimeoutMillis - (System.currentTimeMillis() - lastSent);
                    if (left > 0) {
                        remaining = left;
                    }
                }
                if (remaining > 0) {
                    View dialogView = loginActivity.getLayoutInflater().inflate(R.layout.r_aec, null);
                    TextView textView = (TextView) dialogView.findViewById(R.id.dialog_message);
                    MaterialButton materialButton = (MaterialButton) dialogView.findViewById(R.id.dialog_continue_button);
                    // The seconds shown are remaining / 1000 + 1, which rounds part of a second
                    // up: 14500 ms shows 15, and exactly 3000 ms shows 4.
                    textView.setText(loginActivity.getString(R.string.forgot_password_cooldown_message, Integer.valueOf(((int) (remaining / 1000)) + 1)));
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                    AlertDialog.Builder params = builder;
                    params.setView(dialogView);
                    params.setCancelable(true);
                    AlertDialog cooldownDialog = builder.create();
                    Window window = cooldownDialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    // The timer gets the message view and the dialog, and the dismiss listener
                    // gets the timer. The dialog is shown before the timer starts, and the bottom
                    // sheet stays open behind it.
                    CountDownTimer cooldownTimer = new CooldownTimer(remaining, textView, loginActivity, cooldownDialog, 0);
                    materialButton.setOnClickListener(new DialogClickListener(cooldownTimer, 12, cooldownDialog));
                    cooldownDialog.setOnDismissListener(new TimerDismissListener(cooldownTimer, 1));
                    cooldownDialog.show();
                    cooldownTimer.start();
                    return;
                }
                // Reached only with no cooldown left. The sheet closes and submitting is set false
                // before the send is launched on Dispatchers.getDefault().
                bottomSheetDialog.dismiss();
                loginActivity.setSubmitting(false);
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConditionalActionContinuation(loginActivity, email, null));
                return;
        }
    }
}
