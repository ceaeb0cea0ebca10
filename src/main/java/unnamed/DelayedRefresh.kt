/*
 * After a 300 ms pause, starts a message lookup for key in the activity's lifecycle scope and then
 * clears scrollToMessageId without waiting for that lookup.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun delayedRefresh(owner: ChatActivity, key: Long) {
    delay(300L)
    owner.lifecycleScope.launch {
        findMessageCoroutine(key,owner)
    }
    owner.scrollToMessageId = null
}
