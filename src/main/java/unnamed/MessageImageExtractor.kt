package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONTokener

class MessageImageExtractor(
    private val messageId: String,
    private val activity: ChatActivity
) {

    /** The message's image sources; empty when it has none or the page could not be read. */
    suspend operator fun invoke(): List<String> {
        try {
            // The script returns the src of every .message-image inside the message container. It
            // returns an empty array when the container is absent.
            val imagesJs = (
                """
                (function() {
                    const container = document.getElementById('msg-${messageId}');
                    if (!container) return [];
                    
                    const images = container.querySelectorAll('.message-image');
                    const base64Array = [];
                    
                    images.forEach(img => {
                        base64Array.push(img.src);
                    });
                    
                    return JSON.stringify(base64Array);
                })();
            """
            ).trimIndent()

            // Evaluation runs on the main dispatcher.
            val result = withContext(Dispatchers.Main) {
                // Execute and get results
                activity.evaluateJavascriptSuspend(imagesJs)
            } as String? ?: return emptyList()
            // The page hands back the array itself, or its JSON text as a string literal.
            val images = JSONTokener(result).nextValue().let { if (it is String) JSONArray(it) else it as JSONArray }
            return (0 until images.length()).map { images.getString(it) }
        } catch (e: Exception) {
            // Any failure, including script evaluation, shows the image error on the main
            // dispatcher.
            withContext(Dispatchers.Main, OpenImageErrorCoroutine(activity, null) as suspend CoroutineScope.() -> Any?)
            return emptyList()
        }
    }
}
