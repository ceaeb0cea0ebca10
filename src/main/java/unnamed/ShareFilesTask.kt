/*
 * Shares the files listed by keysJson: loadFiles gives the paths, createShareFile turns each one
 * into a file, FileProvider turns that into a content URI, and the URIs go to launchShare. UI
 * callbacks run on the main dispatcher, while the loading and file work stays on the caller's
 * context. An empty path list, no usable files, or any exception each end in their own callback.
 */
package unnamed

import android.net.Uri
import androidx.core.content.FileProvider
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareFiles(context: ChatActivity, keysJson: String, appContext: ChatActivity) {
    try {
        val filePaths = context.loadFiles(keysJson)

        if (filePaths.isEmpty()) {
            withContext(Dispatchers.Main) {
                context.notifyNoFiles()
            }
            return
        }

        withContext(Dispatchers.Main) {
            context.prepareShare()
        }

        val uris = ArrayList<Uri>()
        for ((index, value) in filePaths.withIndex()) {
            // Paths that createShareFile cannot turn into a file are skipped, but index still
            // counts them, so it matches the position in filePaths.
            val file = context.createShareFile(value, keysJson, index) ?: continue
            val fileUri = FileProvider.getUriForFile(
                appContext,
                context.packageName + ".fileprovider",
                file
            )
            uris.add(fileUri)
        }

        if (uris.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                context.launchShare(uris)
            }
        } else {
            withContext(Dispatchers.Main) {
                context.showEmptyShare()
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            context.reportShareError()
        }
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class ShareFilesTask(completion: kotlin.coroutines.Continuation<*>?, private val context: ChatActivity, private val appContext: ChatActivity, private val keysJson: String) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = shareFiles(context, keysJson, appContext)
}
