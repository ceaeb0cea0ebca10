/*
 * Queues one file download with the system DownloadManager, using a file name guessed from the URL
 * alone. Its notification stays visible after completion.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import android.widget.Toast
import com.galrenor.ai.ChatActivity

object DownloadHelper {
    /** Hands [url] to the system download manager, saving it under Downloads by its own file name. */
    @JvmStatic
    fun startDownload(activity: ChatActivity, url: String) {
        try {
            val uri = Uri.parse(url)
            val fileName = URLUtil.guessFileName(url, null, null)
            val request = DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(request)
        } catch (e: Exception) {
            // Errors such as a URL scheme other than http or https, which the Request constructor
            // rejects, become a short toast of the message, or of the URL when the message is
            // null.
            activity.showToast(e.message ?: url, Toast.LENGTH_SHORT)
        }
    }
}
