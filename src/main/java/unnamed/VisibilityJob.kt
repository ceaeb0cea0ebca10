package unnamed

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the items off the main thread and shows the list only when there are any.
internal suspend fun HistoryController.updateVisibility() {
    val items: List<*> = withContext(Dispatchers.IO) {
        fetchJob(this@updateVisibility)
    }
    // GONE takes up no layout space, so an empty list leaves no gap.
    recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
}
