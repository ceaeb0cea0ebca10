/*
 * Drives press-and-hold on a math keyboard control key. A press clears any cover or other selected
 * control, selects this view, stores its String tag as the pressed key, resets the shared flag and
 * posts the repeat runnable after 250 ms. Releasing or cancelling that same view restores its
 * background, removes the runnable and sends the key only on a release with the flag still false.
 * It then clears the selection and may show the main keyboard.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.galrenor.R;
import com.galrenor.keyboard.MathKeyboardView;

public final class TouchRepeatListener implements View.OnTouchListener {
    public final MathKeyboardView owner;
    public final BooleanHolder repeatState;
    public final Handler handler;
    public final KeyRepeatRunnable repeatRunnable;

    public TouchRepeatListener(MathKeyboardView owner, BooleanHolder repeatState, Handler handler, KeyRepeatRunnable repeatRunnable) {
        this.owner = owner;
        this.repeatState = repeatState;
        this.handler = handler;
        this.repeatRunnable = repeatRunnable;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MathKeyboardView owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        BooleanHolder booleanHolder = this.repeatState;
        Intrinsics.checkNotNullParameter(booleanHolder, "$isRepeating");
        Handler handler = this.handler;
        Intrinsics.checkNotNullParameter(handler, "$handler");
        KeyRepeatRunnable runnable = this.repeatRunnable;
        Intrinsics.checkNotNullParameter(runnable, "$repeatRunnable");
        // 0 = ACTION_DOWN, 1 = ACTION_UP, 3 = ACTION_CANCEL
        int action = motionEvent.getAction();
        String str = null;
        if (action != 0) {
            // Only the view selected on press is released here; events for any other view, and
            // moves, fall through.
            if ((action == 1 || action == 3) && Intrinsics.areEqual(owner.selectedControlView, view)) {
                view.setSelected(false);
                MathKeyboardView.setBackgroundResourceKeepPadding(view, R.drawable.keyboard_control_button_background);
                // The pending repeat is removed before the send decision, so no repeat fires after
                // release.
                handler.removeCallbacks(runnable);
                // Cancel (3) never sends; a release sends once only while the shared flag is still
                // false.
                if (motionEvent.getAction() == 1 && !booleanHolder.value) {
                    owner.sendPressedKey();
                }
                owner.selectedControlView = null;
                if (owner.autoReturnToMain && owner.keyboardMode != 0) {
                    owner.showMainKeyboard();
                }
            }
        } else {
            View view2 = owner.coverView;
            // Pressing a different view dismisses an open cover first.
            if (view2 != null && !Intrinsics.areEqual(view2, view)) {
                owner.hideCover();
            }
            View view3 = owner.selectedControlView;
            if (view3 != null && !Intrinsics.areEqual(view3, view)) {
                owner.clearControlSelection();
            }
            // Null here after a clear or when nothing was selected; pressing the already selected
            // view again skips this block and reschedules nothing.
            if (owner.selectedControlView == null) {
                Intrinsics.checkNotNull(view);
                owner.selectedControlView = view;
                view.setSelected(true);
                MathKeyboardView.setBackgroundResourceKeepPadding(view, R.drawable.keyboard_control_button_background_selected);
                // A missing or non-String tag leaves pressedKey null.
                Object tag = view.getTag(R.id.button_key);
                if (tag instanceof String) {
                    str = (String) tag;
                }
                owner.pressedKey = str;
                booleanHolder.value = false;
                // first repeat fires after 250 ms
                handler.postDelayed(runnable, 250L);
            }
        }
        // Every event is reported as handled, whatever the action or view.
        return true;
    }
}
