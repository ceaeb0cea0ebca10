package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of a history entry's other menu row (PopupClickListener kind 1, layout r_ahv):
 * deletes [history], then the list reloads on the main thread.
 */
class ChatInitContinuation(private val controller: HistoryController, private val history: ListItem2, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HistoryController.getDatabase(controller).openHelper.writableDatabase.execSQL(
            "DELETE FROM input_history WHERE id = ?", arrayOf<Any>(history.id))
        controller.activity.runOnUiThread { controller.launchSync(false) }
    }
}
