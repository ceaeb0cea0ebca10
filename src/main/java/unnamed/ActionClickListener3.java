/*
 * One click handler serves eight branches chosen by an integer kind, with three untyped slots
 * whose runtime types depend on that kind. Each branch casts the slots, checks them for null
 * through Kotlin intrinsics, and then does one of these: starts an activity, launches a coroutine
 * job on an activity's scope, applies a dialog button's configured action, saves a preference,
 * hands a plan to a callback, or runs a resend-cooldown flow. All fields are final, so a given
 * listener repeats the same branch on every click.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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

/**
 * Kinds 0 to 6 each have their own branch; any other value falls to the login resend branch.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    /**
     * The slot types change per kind: for example an activity, a chat session, a seek bar, a view
     * holder, an avatar option or a dialog; a wrong type throws ClassCastException on click.
     */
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
                // The intent's context comes from third while first starts it, so both slots must
                // hold a ChatActivity.
                Intent intent = new Intent((ChatActivity) third, ProfileActivity.class);
                intent.putExtra("caller", "");
                Bundle options = ActivityOptions.makeCustomAnimation((ChatActivity) third, com.galrenor.R.anim.custom_slide_in_right, com.galrenor.R.anim.custom_no_animation).toBundle();
                ((ChatActivity) first).startActivity(intent, options);
                // The bottom sheet in second is passed to a job launched on the scope returned for
                // the activity in first.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf((ChatActivity) first), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PickerDismissJob((BottomSheetDialog) second, null));
                return;

            case 1:
                ChatActivity sessionOwner = (ChatActivity) third;
                // Each check throws with the given name if its slot is null, before anything is
                // launched.
                Intrinsics.checkNotNullParameter(sessionOwner, "$this_deleteChatSession");
                ChatSession session = (ChatSession) first;
                Intrinsics.checkNotNullParameter(session, "$session");
                AlertDialog deleteDialog = (AlertDialog) second;
                Intrinsics.checkNotNullParameter(deleteDialog, "$dialog");
                // The confirmation dialog is handed to the job instead of being dismissed in this
                // branch.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(sessionOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteChatSessionJob(session, sessionOwner, deleteDialog, null));
                return;

            case 2:
                // Progress is read before the dialog is dismissed, so it is the value the seek bar
                // was left at.
                int progress = ((SeekBar) first).getProgress();
                AlertDialog progressDialog = (AlertDialog) second;
                ChatActivity chatActivity = (ChatActivity) third;
                progressDialog.dismiss();
                Intrinsics.checkNotNullParameter(chatActivity, "<this>");
                // The same activity fills two parameters of the job.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(chatActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyProgressJob(progress, chatActivity, chatActivity, null));
                return;

            case 3:
                int cameraInit = CameraCaptureActivity.INIT_MARKER;
                CameraCaptureActivity cameraCaptureActivity = (CameraCaptureActivity) first;
                DialogButton button = (DialogButton) third;
                AlertDialog cameraDialog = (AlertDialog) second;
                Intrinsics.checkNotNullParameter(button, "$config");
                Intrinsics.checkNotNullParameter(cameraCaptureActivity, "");
                Intrinsics.checkNotNullParameter(cameraDialog, "$dialog");
                // With dismissWithDelay the button's action runs first and the dialog closes from
                // a launched job; otherwise the action runs and the dialog closes at once. A null
                // action is skipped on both paths.
                if (button.dismissWithDelay) {
                    ButtonAction action = button.action;
                    if (action != null) {
                        action.invoke();
                    }
                    BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(cameraCaptureActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedDialogDismiss(button, cameraDialog, null));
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
                Intrinsics.checkNotNullParameter(avatarOption, "$avatarInfo");
                Intrinsics.checkNotNullParameter(aiChatSettingsActivity, "");
                Intrinsics.checkNotNullParameter(avatarDialog, "$dialog");
                SharedPreferences sharedPreferences = aiChatSettingsActivity.aiChatPrefs;
                if (sharedPreferences != null) {
                    // The avatar id is saved with apply(), which updates memory at once and writes
                    // disk in the background; this happens before the preview is checked, so a
                    // missing preview still leaves the new id stored.
                    sharedPreferences.edit().putString("ai_avatar", avatarOption.id).apply();
                    ImageView imageView = aiChatSettingsActivity.currentAvatarPreview;
                    if (imageView != null) {
                        imageView.setImageResource(avatarOption.imageRes);
                        aiChatSettingsActivity.showToast(R.string.ai_avatar_changed);
                        avatarDialog.dismiss();
                        return;
                    }
                    // The helper throws, so the throw null after it is never reached; the same
                    // holds for the prefs case below.
                    Intrinsics.throwUninitializedPropertyAccessException("currentAvatarPreview");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 5:
                ImageInputActivity imageInputActivity = (ImageInputActivity) first;
                DialogButton inputButton = (DialogButton) third;
                AlertDialog inputDialog = (AlertDialog) second;
                int inputInit = ImageInputActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(inputButton, "$config");
                Intrinsics.checkNotNullParameter(imageInputActivity, "");
                Intrinsics.checkNotNullParameter(inputDialog, "$dialog");
                // Unlike kind 3, the delayed dismiss is launched before the action runs, and the
                // immediate path dismisses the dialog before the action.
                if (inputButton.dismissWithDelay) {
                    BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(imageInputActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedDialogDismiss(inputButton, inputDialog, null));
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
                Intrinsics.checkNotNullParameter(planAdapter, "");
                ItemViewHolder planViewHolder = (PlanViewHolder) first;
                Intrinsics.checkNotNullParameter(planViewHolder, "$holder");
                // The plan is looked up in the adapter's models at the holder's position.
                SubscriptionPlan currentTier = (SubscriptionPlan) planAdapter.models.get(planViewHolder.adapterPosition());
                // areEqual is null-safe, so a null current tier simply makes isCurrent false.
                boolean isCurrent = Intrinsics.areEqual(currentTier.tierId, (String) planAdapter.currentTier);
                String tier = currentTier.tierId;
                // Example: tier "free" with isCurrent false opens the account screen from the
                // context in second and never calls back.
                if (Intrinsics.areEqual(tier, "free") && !isCurrent) {
                    Context context = (Context) second;
                    Intrinsics.checkNotNull(context);
                    Intent intent2 = new Intent(context, AccountActivity.class);
                    ActivityOptions options2 = ActivityOptions.makeCustomAnimation(context, R.anim.custom_slide_in_right, R.anim.custom_no_animation);
                    context.startActivity(intent2, options2.toBundle());
                    return;
                }
                if (isCurrent && !Intrinsics.areEqual(tier, "basic") && Intrinsics.areEqual(tier, "premium")) {
                }
                // All other cases, including tapping the current plan, reach the callback with the
                // plan.
                Function1 callback = planAdapter.callback;
                callback.invoke(currentTier);
                return;

            default:
                int loginInit = LoginActivity.defaultMode;
                Intrinsics.checkNotNullParameter(third, "");
                AppCompatDialog resendDialog = (AlertDialog) first;
                Intrinsics.checkNotNullParameter(resendDialog, "$dialog");
                String email = (String) second;
                Intrinsics.checkNotNullParameter(email, "$email");
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences prefs = ((LoginActivity) third).getSharedPreferences("resend_cooldown_prefs", 0);
                long lastSentTime = prefs.getLong("last_verification_sent_time", 0L);
                long cooldown;
                // A stored time of 0 means no send was recorded, so there is no cooldown.
                if (lastSentTime == 0) {
                    cooldown = 0L;
                } else {
                    long elapsed = System.currentTimeMillis() - lastSentTime;
                    long remaining = ((LoginActivity) third).getVerificationTimeoutMillis() - elapsed;
                    // Remaining is clamped at 0. Example: a timeout of 60000 ms with 45500 ms
                    // elapsed leaves 14500 ms.
                    cooldown = remaining <= 0 ? 0L : remaining;
                }
                // With no cooldown, the resend dialog closes and a captcha dialog stands before
                // the resend; its callback carries the activity and email.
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
                // Whole seconds plus one: 14500 ms shows 15, and 400 ms shows 1 rather than 0.
                int seconds = (int) (cooldown / 1000) + 1;
                textView.setText(((LoginActivity) third).getString(R.string.resend_wait_message, Integer.valueOf(seconds)));
                AlertDialog.Builder builder = new AlertDialog.Builder((LoginActivity) third);
                AlertDialog.Builder params = builder;
                params.setView(inflate);
                params.setCancelable(true);
                AlertDialog waitDialog = builder.create();
                Window window = waitDialog.getWindow();
                if (window != null) {
                    // The transparent window background lets the inflated layout's own background
                    // show.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                // One timer object is shared by the continue button's listener and the dismiss
                // listener, and it is started only after the dialog is shown.
                CountDownTimer timer = new CooldownTimer(cooldown, textView, (LoginActivity) third, waitDialog, 2);
                materialButton.setOnClickListener(new DialogClickListener(timer, 13, waitDialog));
                waitDialog.setOnDismissListener(new TimerDismissListener(timer, 2));
                waitDialog.show();
                timer.start();
        }
    }

    /**
     * Argument order differs from the field names: obj goes to third, obj1 to first and obj2 to
     * second.
     */
    public ActionClickListener3(Object obj, Object obj1, Object obj2, int i) {
        this.kind = i;
        this.third = obj;
        this.first = obj1;
        this.second = obj2;
    }

    /**
     * Shortcut for kind 2: the seek bar goes in first, the dialog in second and the activity in
     * third.
     */
    public ActionClickListener3(SeekBar action, AlertDialog dialog, ChatActivity activity) {
        this.kind = 2;
        this.first = action;
        this.second = dialog;
        this.third = activity;
    }
}
