/*
 * Loads search results for the query on the IO dispatcher and shows a short toast when nothing
 * matches. Otherwise it opens SearchResultsActivity with a slide-in animation. The intent carries
 * only the query, the all-chats flag, the current session id and the result count, never the
 * results themselves.
 */
package unnamed

import android.app.ActivityOptions
import android.content.Intent
import android.widget.Toast
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import com.galrenor.ai.SearchResultsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun searchResultsLauncher(
    activity: ChatActivity,
    sourceActivity: ChatActivity,
    query: String,
    searchInAllChats: Boolean
) {
    val results = withContext(Dispatchers.IO) {
        loadSearchResults(activity,query, searchInAllChats)
    }

    // When the results are empty, the function returns after the toast and no screen is opened.
    if (results.isEmpty()) {
        Toast.makeText(
            activity,
            activity.getString(R.string.no_search_results),
            Toast.LENGTH_SHORT
        ).show()
        return
    }

    // sourceActivity builds the intent and animation, while activity starts it and supplies the
    // session id.
    val intent = Intent(
        sourceActivity,
        SearchResultsActivity::class.java
    ).apply {
        putExtra("query", query)
        putExtra("searchInAllChats", searchInAllChats)
        putExtra("currentSessionId", activity.currentSessionId)
        putExtra("resultsCount", results.size)
    }

    activity.startActivity(
        intent,
        ActivityOptions
            .makeCustomAnimation(
                sourceActivity,
                R.anim.custom_slide_in_right,
                R.anim.custom_no_animation
            )
            .toBundle()
    )

}
