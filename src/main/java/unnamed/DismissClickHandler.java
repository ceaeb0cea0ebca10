/*
 * Closes the sheet or popup that a button sits in and then runs that button's action, so the
 * action runs with the window already gone.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function0;

/** Kind 3 dismisses a bottom sheet, kind 4 a popup; then the action runs. */
public final class DismissClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Function0 action;

    public DismissClickHandler(Object target, int kind, Function0 action) {
        this.target = target;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 3 takes the popup branch, so target must be a PopupWindow there or
        // the cast throws.
        if (kind == 3) {
            ((BottomSheetDialog) target).dismiss();
        } else {
            ((PopupWindow) target).dismiss();
        }
        action.invoke();
    }
}
