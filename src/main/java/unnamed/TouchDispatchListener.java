/*
 * Routes touch events to one of two targets chosen by kind. Kind 0 clears the touched view's focus
 * and hides the CalculatorActivity keyboard. Any other kind toggles an ExposedDropdownMenuDelegate
 * popup when the finger lifts. Both paths return false, so the event still reaches the view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galrenor.calculator.CalculatorActivity;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                CalculatorActivity activity = (CalculatorActivity) this.target;
                v.clearFocus();
                activity.hideKeyboard();
                return false;
            }
            default:
                ExposedDropdownMenuDelegate tapTarget = (ExposedDropdownMenuDelegate) this.target;
                java.util.Objects.requireNonNull(tapTarget);
                // Only ACTION_UP toggles the popup; down and move events fall through.
                if (event.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - tapTarget.lastTouchTime;
                    // taps more than 300 ms apart do not count as a repeated tap
                    boolean slowTap = true;
                    // A negative gap, such as after the clock moves back, counts as slow. For
                    // example, a last touch at 1000 and a current time of 1200 give 200, a quick
                    // tap that keeps the dirty flag.
                    if (elapsed >= 0 && elapsed <= 300) {
                        slowTap = false;
                    }
                    if (slowTap) {
                        tapTarget.dropdownPopupDirty = false;
                    }
                    tapTarget.toggleDropdownPopup();
                    tapTarget.dropdownPopupDirty = true;
                    // Stored after the toggle so the next tap measures from this one.
                    tapTarget.lastTouchTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
