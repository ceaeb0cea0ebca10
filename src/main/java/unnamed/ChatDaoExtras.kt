package unnamed

import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The chat helpers' deletes and updates, run through ChatDao's own statements (ChatStatement kinds:
// 0 session, 1 a session's messages, 2 a session's branch selections, 3 one message, 4 title,
// 5 pin, 6 timestamp, 7 image flag, 8 message content).

private fun SharedSQLiteStatement.run(vararg args: Any?): Int {
    val statement = acquire()
    try {
        args.forEachIndexed { i, value ->
            when (value) {
                null -> statement.bindNull(i + 1)
                is Long -> statement.bindLong(i + 1, value)
                is Int -> statement.bindLong(i + 1, value.toLong())
                is Boolean -> statement.bindLong(i + 1, if (value) 1L else 0L)
                else -> statement.bindString(i + 1, value.toString())
            }
        }
        return statement.executeUpdateDelete()
    } finally {
        release(statement)
    }
}

private suspend fun ChatDao.write(block: ChatDao.() -> Unit) = withContext(Dispatchers.IO) {
    database.withTransaction { block() }
}

/** Deletes a session with its messages and branch selections. */
suspend fun ChatDao.deleteSessionWithMessages(sessionId: Long) = write {
    statementKind1.run(sessionId)
    statementKind2.run(sessionId)
    statementKind0.run(sessionId)
}

/** A chat cleared by id goes away whole (its messages, branches and row). */
suspend fun ChatDao.deleteById(sessionId: Long) = deleteSessionWithMessages(sessionId)

/** Cleanup of old chats: their branch selections... */
suspend fun ChatDao.deleteCaptionCandidatesForSession(sessionId: Long) = write { statementKind2.run(sessionId) }

/** ...their messages (the images are files, deleted apart)... */
suspend fun ChatDao.deleteImagesForSession(sessionId: Long) = write { statementKind1.run(sessionId) }

/** ...and the session itself with anything left of it. */
suspend fun ChatDao.deleteMessagesForSession(sessionId: Long) = deleteSessionWithMessages(sessionId)

suspend fun ChatDao.updateSessionTitle(sessionId: Long, title: String) = write { statementKind4.run(title, sessionId) }

suspend fun ChatDao.touchSession(sessionId: Long, timestamp: Long) = write { statementKind6.run(timestamp, sessionId) }

suspend fun ChatDao.updateSessionImageFlag(sessionId: Long, hasAiImages: Boolean) = write { statementKind7.run(hasAiImages, sessionId) }

suspend fun ChatDao.updateMessageContent(messageId: Long, content: String) = write { statementKind8.run(content, messageId) }

/** The stored chat [id] (null when gone), under the helpers' name. */
suspend fun ChatDao.findById(id: Long): ChatSession? = getSessionById(id)

/** Sets a chat's pin flag (ChatStatement kind 5). */
suspend fun ChatDao.setPinned(sessionId: Long, pinned: Boolean) = write { ChatStatement(database, 5).run(pinned, sessionId) }

/** Stores a message, replacing the row with its id (the insert is INSERT OR REPLACE). */
suspend fun ChatDao.insertSession(message: Message): Long = insertMessage(message)

/** The stored message [messageId] (null when gone), under the branch code's name. */
suspend fun ChatDao.findByMessageId(messageId: Long): Message? = getMessageById(messageId)

/** Deletes one message (ChatStatement kind 3). */
suspend fun ChatDao.deleteMessage(messageId: Long) = write { ChatStatement(database, 3).run(messageId) }

/** How many answers the message [messageId] has. */
suspend fun ChatDao.getChildReplyCount(messageId: Long): Int = getChildMessages(messageId).count { !it.isUserMessage }

/** Runs [callable] in one transaction of the database, off the main thread (its callers are suspending). */
suspend fun androidx.room.RoomDatabase.callInTransaction(callable: java.util.concurrent.Callable<*>): Any? =
    withContext(Dispatchers.IO) { runInTransaction(callable) }

/**
 * One step of deleting chat [sessionId], by kind: 1 its row, 2 its branch selections, 4 its
 * messages (ChatStatement kinds 0, 2, 1). Returns the rows deleted.
 */
class CleanupTask(private val dao: ChatDao, private val sessionId: Long, private val kind: Int) : java.util.concurrent.Callable<Int> {
    override fun call(): Int = when (kind) {
        1 -> dao.statementKind0.run(sessionId)
        2 -> dao.statementKind2.run(sessionId)
        else -> dao.statementKind1.run(sessionId)
    }
}

/** Stores a branch selection (a TimeQuery row) under the writers' name. */
suspend fun ChatDao.insertMessage(selection: BranchSelection): Long = insertBranchSelection(selection)

/** The stored messages of chat [sessionId] that reply to the message [messageId], oldest first. */
suspend fun ChatDao.getMessages(messageId: Long, sessionId: Long): List<Message> =
    getChildMessages(messageId).filter { it.sessionId == sessionId }

/** Whether the message [messageId] has answers (branches) in chat [sessionId]. */
suspend fun ChatDao.hasBranches(messageId: Long, sessionId: Long): Boolean =
    getMessages(messageId, sessionId).any { !it.isUserMessage }

/** Deletes the replies to the message [messageId] in chat [sessionId] (the message stays). */
suspend fun ChatDao.deleteMessages(messageId: Long, sessionId: Long) {
    for (reply in getMessages(messageId, sessionId)) deleteMessage(reply.id)
}

/**
 * The branch chosen under each user message that follows the answer [answerId] in chat
 * [sessionId], down the chain (user message id -> chosen answer id, in chain order): each user
 * message that continues from the answer, its stored branch (else its first answer), and so on.
 */
suspend fun ChatDao.loadMessageMap(answerId: Long, sessionId: Long): Map<Long, Long> =
    chainAfter(answerId, getSessionMessages(sessionId)).associate { it.user.id to it.chosen.id }

/** A user message of a chain, its answers (oldest first) and the one chosen among them. */
class ChainStep(val user: Message, val answers: List<Message>, val chosen: Message)

/** The user messages after the answer [answerId] among [messages], each with its chosen answer. */
internal suspend fun ChatDao.chainAfter(answerId: Long, messages: List<Message>): List<ChainStep> {
    val chain = ArrayList<ChainStep>()
    var current = answerId
    while (chain.size < messages.size) {
        val user = messages.filter { it.isUserMessage && it.parentMessageId == current }
            .minByOrNull { it.timestamp } ?: break
        val answers = messages.filter { !it.isUserMessage && it.parentMessageId == user.id }.sortedBy { it.timestamp }
        if (answers.isEmpty()) break
        val selected = getSelectedBranchId(user.id)
        val chosen = answers.firstOrNull { it.id == selected } ?: answers[0]
        chain.add(ChainStep(user, answers, chosen))
        current = chosen.id
    }
    return chain
}

/** One chat of the history by id (null when gone). */
suspend fun ChatDao.getEntry(id: Long): ChatSession? = getSessionById(id)
