/*
 * Handles a ModelInfo picked in a bottom-sheet dialog, with kind choosing the response. Kind 0
 * makes the model current: it updates the activity's fields, persists the id under
 * "selected_model_id", refreshes the model UI, then dismisses the sheet. Any other kind ignores
 * the model beyond its null check, opens SubscriptionActivity with a slide-in animation, and
 * dismisses the sheet. Both return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import com.galrenor.subscription.SubscriptionActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ModelSelectionAction extends LambdaBase
        implements Function1 {
    public final int kind;
    public final ChatActivity activity;
    public final BottomSheetDialog dialog;

    public ModelSelectionAction(ChatActivity chatActivity, BottomSheetDialog screenPickerDialog, int i) {
        super(1);
        this.kind = i;
        this.activity = chatActivity;
        this.dialog = screenPickerDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        ModelInfo model = (ModelInfo) obj;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(model, "model");
                ChatActivity chatActivity = this.activity;
                Intrinsics.checkNotNullParameter(chatActivity, "<this>");
                String modelId = model.id;
                Intrinsics.checkNotNullParameter(modelId, "<set-?>");
                // The fields are set before the preference write and the UI refresh, so
                // onModelChanged sees the new model; apply writes in the background without
                // blocking.
                chatActivity.defaultModelId = modelId;
                chatActivity.selectedModel = model;
                chatActivity.getPrefs().edit().putString("selected_model_id", modelId).apply();
                ModelUi.onModelChanged(chatActivity);
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(model, "model");
                Context context = this.activity;
                // Slides in from the right while the current screen uses custom_no_animation for
                // its exit.
                context.startActivity(new Intent(context, SubscriptionActivity.class), ActivityOptions.makeCustomAnimation(context, R.anim.custom_slide_in_right, R.anim.custom_no_animation).toBundle());
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
