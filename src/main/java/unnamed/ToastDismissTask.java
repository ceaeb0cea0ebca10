package unnamed;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Work posted to a view or handler, chosen by kind:
 * 2 hides a toast early (target the Toast);
 * 11 scrolls the input history to its last entry once it has been re-rendered (target the
 * HistoryController);
 * 9 brings a dropdown field's icon in line with whether its popup shows (target the
 * ExposedDropdownMenuDelegate).
 * The other kinds (1 a result click of the solver page, 12 and 13 the end of a
 * keyboard-panel slide, 18 a clock face layout) are not known from their callers and only log.
 */
public final class ToastDismissTask implements Runnable {
    public final int kind;
    public final Object target;

    public ToastDismissTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((Toast) target).cancel();
                return;
            case 9: {
                ExposedDropdownMenuDelegate delegate = (ExposedDropdownMenuDelegate) target;
                boolean showing = delegate.autoCompleteTextView.isPopupShowing();
                delegate.setPopupShown(showing);
                delegate.dropdownPopupDirty = showing;
                return;
            }
            case 11: {
                RecyclerView list = ((HistoryController) target).recyclerView;
                RecyclerView.Adapter<?> adapter = list.getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    list.scrollToPosition(adapter.getItemCount() - 1);
                }
                return;
            }
            default:
                Log.w("ToastDismissTask", "no work known for kind " + kind);
        }
    }
}
