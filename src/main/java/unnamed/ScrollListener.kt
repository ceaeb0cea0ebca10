package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.launch

/**
 * Kind 0: the chat list in the drawer loads its next page when scrolled to within five rows of
 * its end.
 */
class ScrollListener(@JvmField val kind: Int, @JvmField val activity: ChatActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible >= layoutManager.itemCount - 5) {
            val loader = activity.chatPaginationHelper
            if (!loader.loading && loader.hasMore) {
                activity.lifecycleScope.launch { loader.loadNextPage() }
            }
        }
    }
}
