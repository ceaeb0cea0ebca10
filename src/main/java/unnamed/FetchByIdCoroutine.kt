package unnamed

import com.galrenor.ai.ChatActivity

 /**
  * Session messages are looked up by openSessionId, not by an id.
  */
 internal suspend fun ChatActivity.fetchById() =
    db.messageDao().getSessionMessages(openSessionId)
