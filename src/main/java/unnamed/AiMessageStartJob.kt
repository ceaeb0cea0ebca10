/*
 * Asks evaluateScript to run a snippet that calls startAIMessage(messageId, false) and returns
 * currentAIMessageId, and returns that call's result.
 */
package unnamed

import com.galrenor.ai.ChatActivity

internal suspend fun aiMessageStartJob(activity: ChatActivity, messageId: Long): Any? {
    return evaluateScript(activity, "javascript:(function(){ " +
            "startAIMessage(" + messageId + ", false); " +
            "return currentAIMessageId; " +
            "})()"
    )
}
