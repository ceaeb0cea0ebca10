/*
 * Fetches one history entry by id through the history DAO.
 */
package unnamed

suspend fun HistoryRepository.loadEntry(id: Long) = database.historyDao().getEntry(id)
