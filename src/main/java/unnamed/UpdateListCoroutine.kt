/*
 * Loads items on the IO dispatcher, then back on the caller's context shows either the list with
 * the new data or the empty view.
 */
package unnamed

import android.view.View
import com.galrenor.ui.ItemListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ItemListActivity.updateList() {
    val useri = withContext(Dispatchers.IO) { loadItems() }
    // An empty result is never submitted, so the hidden adapter keeps its previous list.
    if (useri.isEmpty()) {
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    } else {
        recyclerView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        adapter.submitList(useri)
    }
}
