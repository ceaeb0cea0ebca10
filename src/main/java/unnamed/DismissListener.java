package unnamed;

import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

/** Runs the given action when a popup is dismissed. */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final Function0 action;

    public DismissListener(Function0 action) {
        this.action = action;
    }

    @Override
    public void onDismiss() {
        action.invoke();
    }
}
