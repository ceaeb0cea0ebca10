/*
 * Returns the number of chat sessions from the loader's database.
 */
package unnamed

suspend fun awaitSessionCoroutine(session: ItemLoader): Any? {
    return session.database.chatDao().countSessions()
}
