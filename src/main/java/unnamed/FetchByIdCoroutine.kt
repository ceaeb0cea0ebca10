package unnamed

import com.galrenor.ui.ChatActivity

 /**
  * Session messages are looked up by lastActivityTime, not by an id.
  */
 internal suspend fun ChatActivity.fetchById() =
    db.messageDao().getSessionMessages(lastActivityTime)
