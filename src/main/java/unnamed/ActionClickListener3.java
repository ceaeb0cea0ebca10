package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.galrenor.R;
import com.galrenor.account.AccountActivity;
import com.galrenor.ai.AiChatSettingsActivity;
import com.galrenor.ai.ChatActivity;
import com.galrenor.ai.ProfileActivity;
import com.galrenor.camera.CameraCaptureActivity;
import com.galrenor.crop.ImageInputActivity;
import com.galrenor.login.LoginActivity;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        Object second = this.second;
        Object first = this.first;
        Object third = this.third;
        switch (this.kind) {

            case 0:
                Intent intent = new Intent((ChatActivity) third, ProfileActivity.class);
                intent.putExtra("caller", "");
                Bundle options = ActivityOptions.makeCustomAnimation((ChatActivity) third, com.galrenor.R.anim.custom_slide_in_right, com.galrenor.R.anim.custom_no_animation).toBundle();
                ((ChatActivity) first).startActivity(intent, options);
                CoroutineLauncher.launch(ChatUiHelpers.lifecycleScopeOf((ChatActivity) first), null, 0, new PickerDismissJob((BottomSheetDialog) second, null), 3);
                return;

            case 1:
                ChatActivity sessionOwner = (ChatActivity) third;
                Checks.checkParameterNotNull(sessionOwner, "$this_deleteChatSession");
                ChatSession session = (ChatSession) first;
                Checks.checkParameterNotNull(session, "$session");
                AlertDialog deleteDialog = (AlertDialog) second;
                Checks.checkParameterNotNull(deleteDialog, "$dialog");
                CoroutineLauncher.launch(ChatUiHelpers.lifecycleScopeOf(sessionOwner), null, 0, new DeleteChatSessionJob(session, sessionOwner, deleteDialog, null), 3);
                return;

            case 2:
                int progress = ((SeekBar) first).getProgress();
                AlertDialog progressDialog = (AlertDialog) second;
                ChatActivity chatActivity = (ChatActivity) third;
                progressDialog.dismiss();
                Checks.checkParameterNotNull(chatActivity, "<this>");
                CoroutineLauncher.launch(ChatUiHelpers.lifecycleScopeOf(chatActivity), null, 0, new ApplyProgressJob(progress, chatActivity, chatActivity, null), 3);
                return;

            case 3:
                int cameraInit = CameraCaptureActivity.INIT_MARKER;
                CameraCaptureActivity cameraCaptureActivity = (CameraCaptureActivity) first;
                DialogButton button = (DialogButton) third;
                AlertDialog cameraDialog = (AlertDialog) second;
                Checks.checkParameterNotNull(button, "$config");
                Checks.checkParameterNotNull(cameraCaptureActivity, "");
                Checks.checkParameterNotNull(cameraDialog, "$dialog");
                if (button.dismissWithDelay) {
                    ButtonAction action = button.action;
                    if (action != null) {
                        action.invoke();
                    }
                    CoroutineLauncher.launch(ChatUiHelpers.lifecycleScopeOf(cameraCaptureActivity), null, 0, new DelayedDialogDismiss(button, cameraDialog, null), 3);
                } else {
                    ButtonAction action2 = button.action;
                    if (action2 != null) {
                        action2.invoke();
                    }
                    cameraDialog.dismiss();
                }
                return;

            case 4:
                AvatarOption avatarOption = (AvatarOption) third;
                AiChatSettingsActivity aiChatSettingsActivity = (AiChatSettingsActivity) first;
                AppCompatDialog avatarDialog = (BottomSheetDialog) second;
                int settingsInit = AiChatSettingsActivity.INITIAL_INDEX;
                Checks.checkParameterNotNull(avatarOption, "$avatarInfo");
                Checks.checkParameterNotNull(aiChatSettingsActivity, "");
                Checks.checkParameterNotNull(avatarDialog, "$dialog");
                SharedPreferences sharedPreferences = aiChatSettingsActivity.aiChatPrefs;
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putString("ai_avatar", avatarOption.id).apply();
                    ImageView imageView = aiChatSettingsActivity.currentAvatarPreview;
                    if (imageView != null) {
                        imageView.setImageResource(avatarOption.imageRes);
                        aiChatSettingsActivity.showToast(R.string.ai_avatar_changed);
                        avatarDialog.dismiss();
                        return;
                    }
                    Checks.throwUninitialized("currentAvatarPreview");
                    throw null;
                }
                Checks.throwUninitialized("prefs");
                throw null;
            case 5:
                ImageInputActivity imageInputActivity = (ImageInputActivity) first;
                DialogButton inputButton = (DialogButton) third;
                AlertDialog inputDialog = (AlertDialog) second;
                int inputInit = ImageInputActivity.NO_FLAGS;
                Checks.checkParameterNotNull(inputButton, "$config");
                Checks.checkParameterNotNull(imageInputActivity, "");
                Checks.checkParameterNotNull(inputDialog, "$dialog");
                if (inputButton.dismissWithDelay) {
                    CoroutineLauncher.launch(ChatUiHelpers.lifecycleScopeOf(imageInputActivity), null, 0, new DelayedDismiss(inputButton, inputDialog, null), 3);
                    if (inputButton.action != null) {
                        inputButton.action.invoke();
                        return;
                    }
                    return;
                }
                inputDialog.dismiss();
                if (inputButton.action != null) {
                    inputButton.action.invoke();
                    return;
                }
                return;

            case 6:
                MultiTypeAdapter planAdapter = (MultiTypeAdapter) third;
                Checks.checkParameterNotNull(planAdapter, "");
                ItemViewHolder planViewHolder = (PlanViewHolder) first;
                Checks.checkParameterNotNull(planViewHolder, "$holder");
                PlanTier currentTier = (PlanTier) planAdapter.models.get(planViewHolder.adapterPosition());
                boolean isCurrent = Checks.areEqual(currentTier.tierName, (String) planAdapter.currentTier);
                String tier = currentTier.tierName;
                if (Checks.areEqual(tier, "free") && !isCurrent) {
                    Context context = (Context) second;
                    Checks.checkNotNull(context);
                    Intent intent2 = new Intent(context, AccountActivity.class);
                    ActivityOptions options2 = ActivityOptions.makeCustomAnimation(context, R.anim.custom_slide_in_right, R.anim.custom_no_animation);
                    context.startActivity(intent2, options2.toBundle());
                    return;
                }
                if (isCurrent && !Checks.areEqual(tier, "basic") && Checks.areEqual(tier, "premium")) {
                }
                TierCallback callback = planAdapter.callback;
                callback.invoke(currentTier);
                return;

            default:
                int loginInit = LoginActivity.defaultMode;
                Checks.checkParameterNotNull(third, "");
                AppCompatDialog resendDialog = (AlertDialog) first;
                Checks.checkParameterNotNull(resendDialog, "$dialog");
                String email = (String) second;
                Checks.checkParameterNotNull(email, "$email");
                SharedPreferences prefs = ((LoginActivity) third).getSharedPreferences("resend_cooldown_prefs", 0);
                long lastSentTime = prefs.getLong("last_verification_sent_time", 0L);
                long cooldown;
                if (lastSentTime == 0) {
                    cooldown = 0L;
                } else {
                    long elapsed = System.currentTimeMillis() - lastSentTime;
                    long remaining = ((LoginActivity) third).verificationTimeoutMillis - elapsed;
                    cooldown = remaining <= 0 ? 0L : remaining;
                }
                if (cooldown <= 0) {
                    resendDialog.dismiss();
                    CaptchaDialog captchaDialog = new CaptchaDialog();
                    captchaDialog.callback = new CaptchaResultCallback((LoginActivity) third, email, 1);
                    captchaDialog.show(((LoginActivity) third).getSupportFragmentManager(), "resend_captcha_dialog");
                    return;
                }
                View inflate = ((LoginActivity) third).getLayoutInflater().inflate(R.layout.dialog_resend_wait, null);
                TextView textView = (TextView) inflate.findViewById(R.id.dialog_message);
                MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.dialog_continue_button);
                int seconds = (int) (cooldown / 1000) + 1;
                textView.setText(((LoginActivity) third).getString(R.string.resend_wait_message, Integer.valueOf(seconds)));
                AlertDialog.Builder builder = new AlertDialog.Builder((LoginActivity) third);
                AlertDialog.Builder params = builder;
                params.setView(inflate);
                params.setCancelable(true);
                AlertDialog waitDialog = builder.create();
                Window window = waitDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                CountDownTimer timer = new CooldownTimer(cooldown, textView, (LoginActivity) third, waitDialog, 2);
                materialButton.setOnClickListener(new DialogClickListener(timer, 13, waitDialog));
                waitDialog.setOnDismissListener(new TimerDismissListener(timer, 2));
                waitDialog.show();
                timer.start();
        }
    }

    public ActionClickListener3(Object obj, Object obj1, Object obj2, int i) {
        this.kind = i;
        this.third = obj;
        this.first = obj1;
        this.second = obj2;
    }

    public ActionClickListener3(SeekBar action, AlertDialog dialog, ChatActivity activity) {
        this.kind = 2;
        this.first = action;
        this.second = dialog;
        this.third = activity;
    }
}
