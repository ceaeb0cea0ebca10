/*
 * Asks the activity's chat pagination helper to load its next page.
 */
package unnamed

import com.galrenor.ai.ChatActivity

internal suspend fun EnsureReadyCoroutine(activity: ChatActivity) {
    activity.chatPaginationHelper.loadNextPage()
}
