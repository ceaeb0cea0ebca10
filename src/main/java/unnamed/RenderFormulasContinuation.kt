/*
 * Loads history entries on the IO dispatcher, optionally renames formula functions, and shows the
 * result in the recycler view. An empty result hides the view.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renderFormulasContinuation(controller: HistoryController, scrollToBottom: Boolean) {
    val jobs = withContext(Dispatchers.IO) { fetchJob(controller) }
    // Only when the callback returns "ru" are the known function names swapped for Russian
    // equivalents. For example, "limit(x,0)" becomes "предел(x,0)". Both "integrate(" and
    // "defint(" map to the same word. Other values leave the entries untouched.
    val entries = if (controller.scrollCallback.invoke() != "ru") jobs else jobs.map { entry ->
        var formula = entry.text
        formula = formula.replace("integrate(", "интеграл(")
        formula = formula.replace("defint(", "интеграл(")
        formula = formula.replace("limit(", "предел(")
        formula = formula.replace("diff(", "производ(")
        formula = formula.replace("sum(", "сумма(")
        formula = formula.replace("system(", "система(")
        entry.copy(text = formula)
    }

    val recyclerView = controller.recyclerView
    // The list is replaced wholesale and redrawn with a full data-set notification.
    if (entries.isNotEmpty()) {
        recyclerView.visibility = View.VISIBLE
        val adapter = controller.pagingController
        adapter.items = entries
        adapter.notifyDataSetChanged()
        adapter.selectedIds
        if (scrollToBottom) {
            // Posting queues the task on the view's message queue, so it runs after the current UI
            // work instead of immediately.
            recyclerView.post(ToastDismissTask(11, controller))
        }
    } else {
        recyclerView.visibility = View.GONE
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class RenderFormulasContinuation(private val controller: HistoryController, private val scrollToBottom: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = renderFormulasContinuation(controller, scrollToBottom)
}
