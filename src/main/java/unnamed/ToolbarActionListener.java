/*
 * Click handler for the drawing screen's toolbar, where one class serves several buttons and the
 * actionId fixed at construction picks the branch: 0 toggles the eraser, 1 clears both canvases, 2
 * undoes the most recent change, 3 opens ChatActivity, and any other value recognizes the drawing.
 * Every branch works on fields of the given DrawActivity (drawingTop, drawingBottom, btnEraser,
 * captureButton, mode), and each field must be set before a click or Kotlin's
 * uninitialized-property exception is thrown. Recognition checks for strokes, applies an OCR
 * allowance in LaTeX mode, stacks both canvas bitmaps into one image, and then either starts an
 * asynchronous scan or passes the image to ChatActivity through a static field.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.galrenor.R;
import com.galrenor.camera.CircleButton;
import com.galrenor.ai.ChatActivity;
import com.galrenor.drawing.DrawActivity;
import com.galrenor.drawing.DrawingView2;

import java.util.Map;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public final class ToolbarActionListener implements View.OnClickListener {

    /**
     * Fixed in the constructor; selects the onClick branch, and any value other than 0 to 3 means
     * recognize.
     */
    public final int actionId;
    /**
     * Host screen whose canvases, buttons and mode every branch reads or changes.
     */
    public final DrawActivity activity;

    public ToolbarActionListener(DrawActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.actionId) {
            case 0:
                // Toggle the eraser on both canvases
                DrawActivity eraserHost = this.activity;
                DrawingView2 drawingView = eraserHost.drawingTop;
                int colorResId = R.color.dark_gray;
                if (drawingView == null) {
                    // This Kotlin helper always throws, so the throw null after it never runs and
                    // only ends the branch for the compiler; the same pair guards every activity
                    // field below.
                    Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                    throw null;
                }

                // The new state comes from the top canvas alone; it is written to the top's field
                // directly but to the bottom through setEraserMode, so both end equal even if they
                // differed before.
                boolean eraserMode = !drawingView.eraserMode;
                drawingView.eraserMode = eraserMode;
                DrawingView2 drawingView2 = eraserHost.drawingBottom;
                if (drawingView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                    throw null;
                }

                // Eraser on tints the button color_accent, eraser off keeps dark_gray.
                if (eraserMode) {
                    colorResId = R.color.color_accent;
                }

                drawingView2.setEraserMode(eraserMode);
                ImageView btnEraser = eraserHost.btnEraser;
                if (btnEraser != null) {
                    // Returning here is the normal end of the branch; falling past it means
                    // btnEraser was never set.
                    btnEraser.setColorFilter(ContextCompat.getColor(eraserHost, colorResId));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("btnEraser");
                throw null;

            case 1:
                // Clear both canvases and leave eraser mode
                DrawActivity clearHost = this.activity;
                drawingView = clearHost.drawingTop;
                if (drawingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                    throw null;
                }

                // Strokes are cleared on both canvases before the eraser state is looked at.
                drawingView.clearStrokes();
                DrawingView2 drawingView3 = clearHost.drawingBottom;
                if (drawingView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                    throw null;
                }

                drawingView3.clearStrokes();
                DrawingView2 drawingView4 = clearHost.drawingTop;
                if (drawingView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                    throw null;
                }

                // Only the top canvas's flag is checked; when it is set, eraser mode is turned off
                // on both and the button tint goes back to dark_gray, otherwise nothing more
                // happens.
                if (drawingView4.eraserMode) {
                    drawingView4.setEraserMode(false);
                    DrawingView2 drawingView5 = clearHost.drawingBottom;
                    if (drawingView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                        throw null;
                    }

                    drawingView5.setEraserMode(false);
                    ImageView btnEraser2 = clearHost.btnEraser;
                    if (btnEraser2 != null) {
                        btnEraser2.setColorFilter(ContextCompat.getColor(clearHost, R.color.dark_gray));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btnEraser");
                    throw null;
                }

                return;

            case 2:
                // Undo on whichever canvas changed most recently
                DrawActivity undoHost = this.activity;

                drawingView = undoHost.drawingTop;
                boolean hasStrokesTop = false;
                if (drawingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                    throw null;
                }

                // A canvas counts as having something to undo if it has saved strokes or a
                // non-empty stroke list.
                if (!drawingView.hasSavedStrokes && drawingView.strokes.isEmpty()) {
                    hasStrokesTop = false;
                } else {
                    hasStrokesTop = true;
                }

                DrawingView2 drawingView6 = undoHost.drawingBottom;
                boolean hasStrokesBottom = false;
                if (drawingView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                    throw null;
                }

                if (!drawingView6.hasSavedStrokes && drawingView6.strokes.isEmpty()) {
                    hasStrokesBottom = false;
                } else {
                    hasStrokesBottom = true;
                }

                if (hasStrokesTop || hasStrokesBottom) {
                    drawingView = undoHost.drawingTop;
                    if (drawingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                        throw null;
                    }

                    // Each canvas reports the time of its latest undoable change, or null when it
                    // has none.
                    Long drawingView6Stroke = drawingView.getUndoTimestamp();
                    drawingView6 = undoHost.drawingBottom;
                    if (drawingView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                        throw null;
                    }

                    Long bottomStroke = drawingView6.getUndoTimestamp();
                    if (drawingView6Stroke != null || bottomStroke != null) {
                        boolean undone = false;
                        // The bottom canvas is chosen only when it has a timestamp and the top has
                        // none or an earlier one; e.g. top 100 and bottom 250 undo the bottom,
                        // while equal times or a null bottom undo the top.
                        if (
                                (bottomStroke != null && (drawingView6Stroke == null || drawingView6Stroke.longValue() < bottomStroke.longValue())) == true
                        ) {
                            drawingView6 = undoHost.drawingBottom;
                            if (drawingView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                                throw null;
                            }

                            // Only the chosen canvas is tried; if its undo returns false the other
                            // canvas is not tried.
                            undone = drawingView6.undo();
                        } else {
                            drawingView = undoHost.drawingTop;
                            if (drawingView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                                throw null;
                            }

                            undone = drawingView.undo();
                        }

                        if (undone) {
                            return;
                        }
                    }
                }

                // Reached when neither canvas has strokes, both timestamps are null, or the chosen
                // undo returned false.
                undoHost.showToast(R.string.nothing_to_undo);
                return;

            case 3:
                DrawActivity chatHost = this.activity;

                // Both animation resources are 0, and the intent below carries flag 131072.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(
                        chatHost,
                        0,
                        0
                );
                chatHost.startActivity(
                        new Intent(chatHost, ChatActivity.class).addFlags(131072),
                        options.toBundle()
                );
                return;

            default:
                // Recognize the drawing of both canvases
                DrawActivity self = this.activity;

                drawingView = self.drawingTop;
                if (drawingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                    throw null;
                }

                // Only the live stroke lists are checked here, not saved strokes; the toast
                // appears only when both canvases are empty.
                if (drawingView.strokes.isEmpty()) {
                    drawingView6 = self.drawingBottom;
                    if (drawingView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                        throw null;
                    }

                    if (drawingView6.strokes.isEmpty()) {
                        self.showToast(R.string.nothing_to_recognize);
                        return;
                    }
                }

                // The OCR allowance applies only in mode_latex; other modes go straight to
                // capture.
                if (Intrinsics.areEqual(self.mode, "mode_latex")) {
                    SubscriptionManager subscriptionManager = SubscriptionManager.instance;
                    subscriptionManager.getTier(self);
                    // When canUseOcr returns false, a limit dialog is shown and the click ends
                    // without capturing.
                    if (!AppHelpers2.Companion.canUseOcr(self)) {
                        // Recognition limit reached: show the limit dialog instead
                        OcrLimitType limitType = subscriptionManager.getTier(self);
                        String dialogTitle = self.getString(R.string.ocr_limit_title);
                        Intrinsics.checkNotNullExpressionValue(dialogTitle, "getString(...)");
                        String dialogMessage = "";

                        int iconRes = 0;

                        // The message follows the tier's ordinal: 0 gets the guest text, 1 the
                        // free text, and any other leaves it empty.
                        switch (limitType.ordinal()) {
                            case 0:
                                int msgRes = R.string.ocr_limit_guest_message;
                                dialogMessage = self.getString(msgRes);
                                break;

                            case 1:
                                msgRes = R.string.ocr_limit_free_message;
                                dialogMessage = self.getString(msgRes);
                                break;

                            default:
                                break;
                        }

                        Intrinsics.checkNotNull(dialogMessage);

                        int idIcon = 0;
                        // GUEST gets the profile icon; every other tier gets the limits icon.
                        switch (limitType) {
                            case GUEST:
                                idIcon = R.drawable.ic_profile_outline;
                                break;

                            default:
                                idIcon = R.drawable.ic_limits;
                                break;
                        }
                        iconRes = idIcon;

                        Map buttons = null;

                        // Ordinal 0 offers a login button plus close, ordinal 1 an upgrade button
                        // plus close, and any other tier no buttons; each close entry carries a
                        // null action.
                        switch (limitType.ordinal()) {
                            case 0:
                                Integer okButtonId = R.id.dialog_login_button;
                                String okButtonText = self.getString(R.string.btn_go_to_profile);
                                LoginClickListener okAction = new LoginClickListener(self, 0);
                                ButtonAction okAction2 = new ButtonAction(okButtonText, okAction);
                                Integer cancelButtonId = R.id.dialog_cancel_button;
                                String cancelButtonText = self.getString(R.string.close);
                                ButtonAction cancelAction2 = new ButtonAction(cancelButtonText, null);
                                ButtonAction[] buttonActions = new ButtonAction[]{
                                        new ButtonAction(okButtonId, (ButtonAction) okAction2),
                                        new ButtonAction(cancelButtonId, (ButtonAction) cancelAction2)
                                };
                                // Each outer ButtonAction pairs a button view ID with its inner
                                // label-and-action ButtonAction, and the result is read below as a
                                // map keyed by that ID.
                                buttons = MapFactory.mapOf(buttonActions);
                                break;

                            case 1:
                                Integer upgradeButtonId = R.id.dialog_upgrade_button;
                                String upgradeButtonText = self.getString(R.string.update_subscription);
                                LoginClickListener buttonAction = new LoginClickListener(self, 1);
                                ButtonAction upgradeAction = new ButtonAction(upgradeButtonText, buttonAction);
                                ButtonAction[] upgradeActions = new ButtonAction[]{
                                        new ButtonAction(upgradeButtonId, upgradeAction),
                                        new ButtonAction(
                                                R.id.dialog_cancel_button,
                                                new ButtonAction(self.getString(R.string.close), null)
                                        )
                                };
                                buttons = MapFactory.mapOf(upgradeActions);
                                break;

                            default:
                                // With an empty map every dialog button stays hidden by the loop
                                // below.
                                buttons = MapsKt.emptyMap();
                                break;
                        }

                        LayoutInflater inflater = self.getLayoutInflater();
                        // The dialog's content is this custom layout; title, message and icon are
                        // set below only if the layout has those views.
                        View v2 = inflater.inflate(R.layout.r_adw, (ViewGroup) null);

                        AlertDialog.Builder builder = new AlertDialog.Builder(self);
                        builder.setView(v2);

                        AlertDialog dialog = builder.create();

                        Window window = dialog.getWindow();
                        if (window != null) {
                            // The window background is made transparent, leaving only the layout's
                            // own drawing visible.
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                        }

                        TextView titleView = (TextView) v2.findViewById(R.id.dialog_title);
                        if (titleView != null) {
                            titleView.setText(dialogTitle);
                        }

                        TextView messageView = (TextView) v2.findViewById(R.id.dialog_message);
                        if (messageView != null) {
                            messageView.setText(dialogMessage);
                        }

                        ImageView iconView = (ImageView) v2.findViewById(R.id.dialog_icon);
                        if (iconView != null) {
                            iconView.setImageResource(iconRes);
                        }

                        // Hide every dialog button, then show only the ones configured above
                        Iterable allButtons = CollectionsKt.listOf(new Integer[]{
                                R.id.dialog_upgrade_button,
                                R.id.dialog_select_model_button,
                                R.id.dialog_cancel_button,
                                R.id.dialog_login_button
                        });

                        // All four known buttons are hidden first, and IDs missing
                        // from the layout are skipped.
                        for (Object o : allButtons) {
                            int btnId = ((Number) o).intValue();
                            MaterialButton button = (MaterialButton) v2.findViewById(btnId);
                            if (button != null) {
                                button.setVisibility(View.GONE);
                            } else {
                                continue;
                            }
                        }

                        Iterable iterator = buttons.entrySet();
                        // Only buttons in the map are shown, each bound to this
                        // dialog and its action.
                        for (Map.Entry entry : (Iterable<Map.Entry>) iterator) {
                            int buttonAction = ((Number) entry.getKey()).intValue();
                            ButtonAction buttonAction2 = (ButtonAction) entry.getValue();
                            MaterialButton button = (MaterialButton) v2.findViewById(buttonAction);
                            if (button != null) {
                                button.setVisibility(View.VISIBLE);
                                button.setText((CharSequence) buttonAction2.text);
                                button.setOnClickListener(new DialogClickListener2(dialog, buttonAction2, 1));
                            } else {
                                continue;
                            }
                        }

                        // Shown once all views are set up; this click then ends with no capture.
                        dialog.show();
                        return;
                    }
                }

                CircleButton captureButton = self.captureButton;
                if (captureButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captureButton");
                    throw null;
                }

                // Disabled while the capture is processed; the image, not-ready and error paths
                // set it back to active.
                captureButton.active = false;

                try {
                    drawingView = self.drawingTop;
                    if (drawingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                        throw null;
                    }

                    Bitmap drawingView6Stroke = drawingView.getBitmap();
                    drawingView6 = self.drawingBottom;
                    if (drawingView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                        throw null;
                    }

                    Bitmap bottomStroke = drawingView6.getBitmap();

                    // A zero width or height on either canvas bitmap counts as an uninitialized
                    // canvas and leads to the not-ready toast.
                    boolean readyToProcess = (
                            drawingView6Stroke.getWidth() != 0 &&
                                    drawingView6Stroke.getHeight() != 0 &&
                                    bottomStroke.getWidth() != 0 &&
                                    bottomStroke.getHeight() != 0
                    );

                    if (readyToProcess) {
                        // Both canvases are stacked into one image with a 6dp gap
                        Resources resources = self.getResources();
                        // The 6dp gap is converted to pixels and truncated; e.g. density 2.75
                        // gives 16.5, so 16px.
                        int spacingPx = (int) (6.0f * resources.getDisplayMetrics().density);
                        Bitmap newBitmap = DrawActivity.combineBitmaps(
                                drawingView6Stroke,
                                bottomStroke,
                                spacingPx
                        );
                        String mode = self.mode;

                        if (Intrinsics.areEqual(mode, "mode_latex")) {
                            drawingView = self.drawingTop;
                            if (drawingView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                                throw null;
                            }

                            // Both canvases start scanning before the coroutine is launched; if
                            // anything in the try throws, the handler below stops them again.
                            drawingView.startScanning();
                            drawingView6 = self.drawingBottom;
                            if (drawingView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                                throw null;
                            }

                            drawingView6.startScanning();

                            // Recognition continues asynchronously in the scope from
                            // ChatUiHelpers.lifecycleScopeOfActivity with the combined bitmap;
                            // this method returns at once and leaves the capture button inactive.
                            BuildersKt.launch(
                                    ChatUiHelpers.lifecycleScopeOfActivity(self),
                                    EmptyCoroutineContext.INSTANCE,
                                    CoroutineStart.DEFAULT,
                                    new OkHttpUrl(self, newBitmap, null));
                            return;
                        } else {
                            // A mode other than mode_latex and mode_image returns after combining,
                            // doing nothing with the image.
                            boolean isImage = Intrinsics.areEqual(mode, "mode_image");

                            if (isImage) {
                                // The combined bitmap reaches ChatActivity through this static
                                // field, not through the intent.
                                ThreadAssertions.pendingBitmap = newBitmap;

                                // Fade-in for the incoming screen and custom_no_animation for the
                                // outgoing one.
                                ActivityOptions fadeOptions = ActivityOptions.makeCustomAnimation(
                                        self,
                                        android.R.anim.fade_in,
                                        R.anim.custom_no_animation
                                );

                                self.startActivity(
                                        new Intent(self, ChatActivity.class).addFlags(131072),
                                        fadeOptions.toBundle()
                                );
                                // Re-read so the shared line after the branches re-enables the
                                // field's current button.
                                captureButton = self.captureButton;
                                if (captureButton == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("captureButton");
                                    throw null;
                                }
                            } else {
                                return;
                            }
                        }
                    } else {
                        // Not-ready path: the toast is shown, then control falls through to
                        // re-enable the capture button.
                        self.showToast(R.string.canvas_not_initialized);
                        captureButton = self.captureButton;
                        if (captureButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("captureButton");
                            throw null;
                        }
                    }
                    // Reached from the image path and the not-ready path.
                    captureButton.active = true;
                } catch (Exception e) {
                    // Any exception in the try, including a failing combineBitmaps, startScanning
                    // or unset field, shows the error toast, stops scanning on both canvases and
                    // re-enables capture.
                    self.getString(R.string.image_processing_error_log, e.getMessage());
                    self.showToast(R.string.image_processing_error_toast);

                    drawingView6 = self.drawingTop;
                    if (drawingView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                        throw null;
                    }

                    drawingView6.stopScanning();
                    DrawingView2 drawingView7 = self.drawingBottom;
                    if (drawingView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
                        throw null;
                    }

                    drawingView7.stopScanning();
                    CircleButton btn = self.captureButton;
                    if (btn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("captureButton");
                        throw null;
                    }
                    btn.active = true;
                }
                return;
        }
    }
}
