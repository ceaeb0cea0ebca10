/*
 * Runs DescribeAttachmentCoroutine for every attachment concurrently on IO and waits for all of
 * them inside one coroutineScope. Each usable result's description goes into keys at its index,
 * and the other indices go into ids.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

private class ParallelFetch(
    private val inputs: List<Attachment>,
    private val config: ChatActivity,
    private val keys: Array<String?>,
    private val ids: MutableSet<Int>,
) {
    suspend operator fun invoke() {
        coroutineScope {
            inputs.mapIndexed { index, ref ->
                async(Dispatchers.IO) { DescribeAttachmentCoroutine(config, ref, index) }
            }.awaitAll().forEach { result ->
                if (!result.success || AppHelpers.isAttachmentSlotEmpty(config, result.index)) {
                    // This index is also recorded after a success if the slot is empty by now.
                    // Errors are shown on Main.
                    ids.add(result.index)
                    result.errorMessage?.let {
                        withContext(Dispatchers.Main) { showError(config, result) }
                    }
                    return@forEach
                }
                keys[result.index] = result.description
            }
        }
    }
}
