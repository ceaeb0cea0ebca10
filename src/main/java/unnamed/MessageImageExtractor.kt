package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.withContext

class MessageImageExtractor(
    private val messageId: String,
    private val activity: ChatActivity
) {

    suspend operator fun invoke() {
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
            withContext(Dispatchers.Main) {
                // Execute and get results
                activity.evaluateJavascriptSuspend(imagesJs)
            }
        } catch (e: Exception) {
            // Any failure, including script evaluation, shows the image error on the main
            // dispatcher.
            withContext(Dispatchers.Main, OpenImageErrorCoroutine(activity, null) as suspend CoroutineScope.() -> Any?)
        }
    }
}
