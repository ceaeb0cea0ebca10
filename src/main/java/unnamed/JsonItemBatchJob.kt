/*
 * Parses a JSON array of strings and passes each item, with string2 and its index, to
 * SaveBase64ImageTask on the IO dispatcher, counting the saves that succeed. Start, done, empty or
 * error updates go to the main thread.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun jsonItemBatchJob(activity: ChatActivity, string: String, string2: String) {
    try {
        val jSONArray = JSONArray(string)
        val n = jSONArray.length()
        if (n == 0) {
            withContext(Dispatchers.Main, BatchEmptyUpdate(activity))
            return
        }
        withContext(Dispatchers.Main, BatchStartUpdate(activity, n))
        val intHolder = IntHolder(0)
        for (i in 0 until n) {
            val item = jSONArray.getString(i)
            // A failed item only lowers the count, but an exception anywhere ends the loop and
            // skips BatchDoneUpdate.
            if (withContext(Dispatchers.IO, SaveBase64ImageTask(activity, item, string2, i))) {
                ++intHolder.value
            }
            // short pause between items
            delay(100L)
        }
        withContext(Dispatchers.Main, BatchDoneUpdate(activity, intHolder, n))
    } catch (e: Exception) {
        withContext(Dispatchers.Main, BatchErrorUpdate(activity))
    }
}
