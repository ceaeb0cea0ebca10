/*
 * Suspends while searching messages with the activity's query, chat scope and session.
 */
package unnamed

import com.galrenor.ai.SearchResultsActivity

suspend fun fetchRequest(activity: SearchResultsActivity) = activity.searchMessages(activity.query, activity.searchInAllChats, activity.currentSessionId)
