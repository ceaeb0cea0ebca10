/*
 * Replaces the paginated chat item for key, but only when the helper already holds that id.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun expiryCheck(owner: ChatActivity, key: Long) {
    if (owner.chatPaginationHelper.containsId(key)) owner.chatPaginationHelper.replaceItem(key)
}
