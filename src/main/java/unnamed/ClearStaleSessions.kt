/*
 * Calls the chat DAO's getSessionById, passing timeout as its argument.
 */
package unnamed

class ClearStaleSessions(
    val database: ItemLoader,
    val timeout: Long,
) {
    suspend operator fun invoke() = database.db.chatDao().getSessionById(timeout)
}
