/*
 * Drives press-and-slide selection on a math keyboard key. Each listener shares the keyboard's
 * cover state plus a mutable focused button and x/y offsets. A down event makes the touched button
 * the cover and shows its group. Move events, translated into the focused button's coordinates,
 * either slide the selection within it or hand the gesture to another button under the finger. Up
 * or cancel hides the cover, and only up sends the key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galrenor.keyboard.MathKeyboardView;

public final class DragTouchListener implements View.OnTouchListener {
    public final MathKeyboardView owner;
    public final View button;
    public final FlowRelay focusedButton;
    public final IntHolder offsetX;
    public final IntHolder offsetY;

    public DragTouchListener(MathKeyboardView mathKeyboardView, View view, FlowRelay flowRelay, IntHolder intHolder, IntHolder intHolder2) {
        this.owner = mathKeyboardView;
        this.button = view;
        this.focusedButton = flowRelay;
        this.offsetX = intHolder;
        this.offsetY = intHolder2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        int i = MathKeyboardView.MODE_MAIN;
        MathKeyboardView keyboard = this.owner;
        Intrinsics.checkNotNullParameter(keyboard, "this$0");
        View button = this.button;
        Intrinsics.checkNotNullParameter(button, "$button");
        FlowRelay focusedButton = this.focusedButton;
        Intrinsics.checkNotNullParameter(focusedButton, "$focusedButton");
        IntHolder offsetX = this.offsetX;
        Intrinsics.checkNotNullParameter(offsetX, "$offsetX");
        IntHolder offsetY = this.offsetY;
        Intrinsics.checkNotNullParameter(offsetY, "$offsetY");
        // The raw action codes are 0 for down, 1 for up, 2 for move and 3 for cancel. Any other
        // action returns false, leaving the event unconsumed.
        int action = event.getAction();
        if (action != 0) {
            LinearLayout linearLayout = keyboard.getAboveButtonsLayout();
            if (action != 1) {
                if (action == 2) {
                    button.toString();
                    // Moves are ignored unless the cover still belongs to the focused button.
                    if (Intrinsics.areEqual(keyboard.coverView, focusedButton.value)) {
                        // The offsets shift coordinates from the pressed button's frame into the
                        // focused button's frame. Both are 0 until the gesture moves to another
                        // button.
                        int x = (int) event.getX() + offsetX.value;
                        int y = (int) event.getY() + offsetY.value;
                        ((View) focusedButton.value).getHeight();
                        // The allowed vertical band runs from 1.35 heights above to 1.7 heights
                        // below the focused button's top. With a height of 100 the band is −135 to
                        // 170, so a y of 180 triggers a search for another button.
                        double lowerBound = (-((View) focusedButton.value).getHeight()) * 1.35d;
                        double upperBound = ((View) focusedButton.value).getHeight() * 1.7d;
                        // With a single child above the buttons, the band shrinks to the button
                        // plus the keyboard's small gap on each side.
                        if (linearLayout.getChildCount() == 1) {
                            double gap = keyboard.smallGapPx;
                            lowerBound = -gap;
                            upperBound = ((View) focusedButton.value).getHeight() + gap;
                        }
                        double d = y;
                        // Only look for another button once the finger leaves the vertical band of the focused one.
                        View target = (lowerBound > d || d > upperBound) ? keyboard.findButtonAt(event.getRawX(), event.getRawY()) : null;
                        // Inside the band, a true result from updateSlideSelection consumes the
                        // move; otherwise the button under the raw screen point is looked up.
                        if (target == null && keyboard.updateSlideSelection((View) focusedButton.value, x)) {
                            return true;
                        }
                        if (target == null) {
                            target = keyboard.findButtonAt(event.getRawX(), event.getRawY());
                        }
                        if (target != null) {
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            // A copy of the event, turned into a cancel, goes to v before the
                            // switch. When v is enabled it comes back through this listener's
                            // cancel path and hides the old cover.
                            cancelEvent.setAction(3);
                            v.dispatchTouchEvent(cancelEvent);
                            keyboard.coverView = target;
                            focusedButton.value = target;
                            int[] buttonLocation = new int[2];
                            int[] targetLocation = new int[2];
                            button.getLocationInWindow(buttonLocation);
                            target.getLocationInWindow(targetLocation);
                            // The new offsets are the window distance from the pressed button to
                            // the target. A button at x 200 and a target at x 80 give 120, so a
                            // later event x of 30 maps to 150 inside the target.
                            offsetX.value = buttonLocation[0] - targetLocation[0];
                            offsetY.value = buttonLocation[1] - targetLocation[1];
                            button.getY();
                            button.getX();
                            target.getY();
                            target.getX();
                            keyboard.showButtonGroup(target);
                        }
                    }
                    return true;
                }
                if (action != 3) {
                    return false;
                }
            }
            // Up and cancel only clean up while the cover is still on the focused button.
            if (Intrinsics.areEqual(keyboard.coverView, focusedButton.value)) {
                keyboard.coverView = null;
                linearLayout.setVisibility(View.GONE);
                keyboard.coverButtonLayout.setVisibility(View.GONE);
                linearLayout.setY(0.0f);
                // Only a real up sends the key. The keyboard then returns to its main mode when
                // auto-return is on and another mode is showing.
                if (event.getAction() == 1) {
                    keyboard.sendPressedKey();
                    if (keyboard.autoReturnToMain && keyboard.keyboardMode != 0) {
                        keyboard.showMainKeyboard();
                    }
                }
            }
        } else {
            View coverView = keyboard.coverView;
            // A cover left on a different button is hidden first, so only one group shows at a
            // time.
            if (coverView != null && !Intrinsics.areEqual(coverView, button)) {
                keyboard.hideCover();
            }
            if (keyboard.selectedControlView != null) {
                keyboard.clearControlSelection();
            }
            // Starting a gesture resets both offsets because the pressed button is also the
            // focused one.
            if (keyboard.coverView == null) {
                button.toString();
                keyboard.coverView = button;
                focusedButton.value = button;
                offsetX.value = 0;
                offsetY.value = 0;
                keyboard.showButtonGroup(button);
            }
        }
        return true;
    }
}
