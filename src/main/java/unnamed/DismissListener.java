package unnamed;

import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

/** Runs the given action when a popup (or a dropdown field's list) is dismissed. */
public final class DismissListener implements PopupWindow.OnDismissListener, AutoCompleteTextView.OnDismissListener {
    public final Function0 action;

    public DismissListener(Function0 action) {
        this.action = action;
    }

    /** A dropdown field's popup: its dismissal unchecks the icon and is remembered as a recent touch. */
    public DismissListener(ExposedDropdownMenuDelegate delegate) {
        this(() -> {
            delegate.dropdownPopupDirty = true;
            delegate.lastTouchTime = System.currentTimeMillis();
            delegate.setPopupShown(false);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onDismiss() {
        action.invoke();
    }
}
