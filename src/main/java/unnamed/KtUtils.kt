package unnamed

import androidx.lifecycle.lifecycleScope
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.launch

/**
 * The chat search that the shrinker kept in one class with Kotlin's Intrinsics under this name
 * (the Intrinsics calls are made on kotlin.jvm.internal.Intrinsics at their uses).
 */
open class KtUtils {
    companion object {
        /** Searches for query in the activity's lifecycle scope and opens the results screen. */
        @JvmStatic
        fun performSearch(activity: ChatActivity, query: String, searchInAllChats: Boolean) {
            activity.lifecycleScope.launch {
                searchResultsLauncher(activity, activity, query, searchInAllChats)
            }
        }
    }
}
