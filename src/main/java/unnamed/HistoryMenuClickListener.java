/*
 * Handles one tap in a history entry's popup menu. It runs raw SQL against input_history on the IO
 * dispatcher inside the activity's lifecycle scope, then hands the reload back to the UI thread.
 * The fields are fixed at construction, so the SQL uses the entry's pinned flag and id as they
 * were when the menu was built.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * A row of a history entry's menu (layout r_ahv): action 0 pins or unpins the entry, action 1
 * deletes it. The menu closes, the change is written off the main thread and the list reloads.
 */
public final class HistoryMenuClickListener implements View.OnClickListener {
    public final HistoryController controller;
    public final ListItem2 entry;
    public final PopupWindow window;
    public final int action;

    public HistoryMenuClickListener(HistoryController controller, ListItem2 entry, PopupWindow window, int action) {
        this.controller = controller;
        this.entry = entry;
        this.window = window;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
        HistoryDao dao = HistoryController.getDatabase(controller).inputHistoryDao();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
            (scope, continuation) -> {
                // Pinning writes the opposite of the captured flag: an entry read as pinned gets
                // 0, any other gets 1. Every action other than 0 falls to the delete branch.
                if (action == 0) {
                    dao.database.getOpenHelper().getWritableDatabase().execSQL(
                        "UPDATE input_history SET isPinned = ? WHERE id = ?", new Object[]{entry.pinned ? 0 : 1, entry.id});
                } else {
                    dao.database.getOpenHelper().getWritableDatabase().execSQL(
                        "DELETE FROM input_history WHERE id = ?", new Object[]{entry.id});
                }
                // The reload is posted back to the UI thread because this block runs on an IO
                // worker. The false argument matches the reload HistoryLoadCoroutine makes.
                controller.activity.runOnUiThread(() -> controller.launchSync(false));
                return Unit.INSTANCE;
            });
    }
}
