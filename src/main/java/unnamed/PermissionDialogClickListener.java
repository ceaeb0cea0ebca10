/*
 * Click handler bound to the camera capture activity and an AlertDialog, whose action depends on
 * the kind it was built with. Kind 0 marks the activity as returning from settings and opens this
 * app's system details page. Any other kind clicks whichever of the activity's input or chat
 * buttons is visible. Both paths then launch DialogAfterSettingsBlock with the dialog in the
 * activity's lifecycle scope.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galrenor.camera.CameraCaptureActivity;
import androidx.appcompat.app.AlertDialog;

public final class PermissionDialogClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 opens settings, and any other value, for example 1, takes
     * the button path.
     */
    public final int kind;
    public final CameraCaptureActivity activity;
    public final AlertDialog dialog;

    public PermissionDialogClickListener(CameraCaptureActivity cameraCaptureActivity, AlertDialog popupDialog, int i) {
        this.kind = i;
        this.activity = cameraCaptureActivity;
        this.dialog = popupDialog;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog dialog = this.dialog;
        CameraCaptureActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // touches the activity class so that it is initialized
                int classInit = CameraCaptureActivity.classInitMarker;
                // Set before startActivity, so the flag is already true while the settings screen
                // is in front.
                activity.returningFromSettings = true;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The data Uri has the form package:<this app's package name>, which selects this
                // app's own details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                // Launched in the activity's lifecycle scope, so the coroutine is cancelled if the
                // activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DialogAfterSettingsBlock(dialog, null));
                return;
            }
            default: {
                int classInit = CameraCaptureActivity.classInitMarker;
                View inputButton = activity.openInputButton;
                if (inputButton == null) {
                    // openInputButton is late-initialized; reading it while null throws
                    // UninitializedPropertyAccessException, so the throw null after the call is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("openInputButton");
                    throw null;
                }
                // clicks whichever of the input or chat buttons is currently visible
                View visibleButton;
                // The input button wins when both are visible, and
                // nothing is clicked when neither is.
                if (inputButton.getVisibility() == View.VISIBLE) {
                    // The field is read again and checked again, which raises the same error if it
                    // is still unset.
                    visibleButton = activity.openInputButton;
                    if (visibleButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("openInputButton");
                        throw null;
                    }
                } else {
                    View chatButton = activity.openChatButton;
                    if (chatButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("openChatButton");
                        throw null;
                    }
                    if (chatButton.getVisibility() == View.VISIBLE) {
                        visibleButton = activity.openChatButton;
                        if (visibleButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("openChatButton");
                            throw null;
                        }
                    } else {
                        visibleButton = null;
                    }
                }
                if (visibleButton != null) {
                    visibleButton.performClick();
                }
                // Same launch as kind 0, made whether or not a button was clicked.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DialogAfterSettingsBlock(dialog, null));
                return;
            }
        }
    }
}
