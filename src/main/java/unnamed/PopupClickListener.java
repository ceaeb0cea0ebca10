package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Click handler for a history popup. Kind 0 restores the history entry, and any other kind starts
 * a chat from it. Both run on the IO dispatcher.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final ListItem2 history;
    public final PopupWindow popupWindow;
    public final HistoryController owner;

    public PopupClickListener(HistoryController owner, ListItem2 history, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.history = history;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HistoryController historyController = this.owner;
                Intrinsics.checkNotNullParameter(historyController, "this$0");
                ListItem2 history = this.history;
                Intrinsics.checkNotNullParameter(history, "$history");
                PopupWindow popupWindow = this.popupWindow;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                // The work is launched in the activity's lifecycle scope, not tied to the popup.
                // Dismissing the popup right after launching therefore does not stop it.
                Builders.quickLaunch(ChatUiHelpers.lifecycleScopeOf(historyController.activity), Dispatchers2.IO, 0, new HistoryRestoreContinuation(historyController, history, null), 2);
                popupWindow.dismiss();
                return;
            }
            default: {
                HistoryController historyController = this.owner;
                Intrinsics.checkNotNullParameter(historyController, "this$0");
                ListItem2 history = this.history;
                Intrinsics.checkNotNullParameter(history, "$history");
                PopupWindow popupWindow = this.popupWindow;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Builders.quickLaunch(ChatUiHelpers.lifecycleScopeOf(historyController.activity), Dispatchers2.IO, 0, new ChatInitContinuation(historyController, history, null), 2);
                popupWindow.dismiss();
                return;
            }
        }
    }
}
