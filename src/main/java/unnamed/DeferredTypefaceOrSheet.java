/*
 * Runnable that applies a stored value to a view later: kind 0 sets a typeface and style on a
 * TextView, and kind 1 moves a bottom sheet to a state. The chosen constructor fixes kind, so
 * target always matches the cast in run.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DeferredTypefaceOrSheet implements Runnable {
    /**
     * Set to 0 or 1 by the constructors; run treats any kind but 0 as the sheet case.
     */
    public final int kind;
    public final View view;
    public final Object target;
    public final int value;

    public DeferredTypefaceOrSheet(TextView view, Typeface target, int value) {
        this.kind = 0;
        this.view = view;
        this.target = target;
        this.value = value;
    }

    public DeferredTypefaceOrSheet(BottomSheetBehavior target, View view, int value) {
        this.kind = 1;
        this.target = target;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Typeface typeface = (Typeface) target;
                int value = this.value;
                ((TextView) view).setTypeface(typeface, value);
                return;
            }
            default:
                ((BottomSheetBehavior) target).setState(this.value); // startSettling(view, value, false) is private; setState settles the same way
                return;
        }
    }
}
