/*
 * Searches stored chat messages for the query passed in the launching intent, in every session or
 * only the given one, and lists the hits. onCreate reads the extras, wires the toolbar and list,
 * then launches a lifecycle-bound coroutine that runs searchMessages and shows either the results
 * or the empty view. searchMessages pulls sessions and their messages through the chat DAO and
 * keeps case-insensitive matches. It cuts a bolded snippet around the first hit and sorts the
 * items with ListItemComparator.
 */
package com.galrenor.ai

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.galrenor.R
import com.galrenor.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import java.util.Locale
import java.util.regex.Pattern
import unnamed.ActionHandler
import unnamed.ClientHost
import androidx.activity.enableEdgeToEdge
import unnamed.ListItem
import unnamed.ListItemComparator
import unnamed.NavClickHandler
import unnamed.ResultsAdapter

class SearchResultsActivity : ClientHost() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var resultsRecycler: RecyclerView
    private lateinit var emptyView: TextView
    
    private lateinit var database: AppDatabase
    private lateinit var resultsAdapter: ResultsAdapter

    var query: String = ""
    var searchInAllChats: Boolean = false
    /**
     * Only used when searchInAllChats is false; with the 0 fallback, or any id that has no
     * session, the search returns nothing.
     */
    var currentSessionId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.r_abq)

        if (Build.VERSION.SDK_INT >= 34) {
            enableEdgeToEdge()
        }

        database = AppDatabase.getInstance(this)

        query = intent.getStringExtra("query") ?: ""
        searchInAllChats = intent.getBooleanExtra("searchInAllChats", false)
        currentSessionId = intent.getLongExtra("currentSessionId", 0L)

        toolbar = findViewById(R.id.search_results_toolbar)
        resultsRecycler = findViewById(R.id.search_results_recycler)
        emptyView = findViewById(R.id.search_empty_view)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.search_results_title, query)
        }

        toolbar.setNavigationOnClickListener(NavClickHandler(6, this))

        resultsAdapter = ResultsAdapter(ActionHandler(11, this))
        resultsRecycler.layoutManager = LinearLayoutManager(this)
        resultsRecycler.adapter = resultsAdapter

        // Load search results
        lifecycleScope.launch {
            // lifecycleScope cancels this if the activity is destroyed first, and it resumes on
            // the main thread, where the view changes below are made.
            val results = searchMessages(
                query = query,
                searchInAllChats = searchInAllChats,
                currentSessionId = currentSessionId
            )
            
            if (results.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                resultsRecycler.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                resultsRecycler.visibility = View.VISIBLE
                resultsAdapter.setList(results)
            }
        }
    }

    suspend fun searchMessages(
        query: String,
        searchInAllChats: Boolean,
        currentSessionId: Long
    ): List<ListItem> {
        // The query and the messages are both lowercased with Locale.ROOT, so matching ignores
        // case the same way whatever the device language; a blank query returns before any
        // database access.
        val trimmedQuery = query.trim().lowercase(Locale.ROOT)
        if (trimmedQuery.isEmpty()) return emptyList()

        val sessions = database.chatDao().let { dao ->
            if (searchInAllChats) {
                dao.getAllSessions()
            } else {
                // A missing session becomes an empty list, so both branches give flatMap the same
                // shape.
                dao.getSessionById(currentSessionId)?.let { listOf(it) } ?: emptyList()
            }
        }
        val results = sessions.flatMap { session ->
            val messages = database.chatDao().getSessionMessages(session.id)
            messages
                .asSequence()
                .filter { it.text != "#--#" }  // Skip marker entries
                .filter { it.text.lowercase(Locale.ROOT).contains(trimmedQuery) }
                .map { message ->
                    val messageText = message.text
                    val queryIndex = messageText.lowercase(Locale.ROOT).indexOf(trimmedQuery.lowercase(Locale.ROOT))
                    val snippet = if (queryIndex != -1) {
                        // Keeps up to 75 characters on each side of the match: in a 400-character
                        // message with a 5-character hit at index 200, characters 125 to 280 are
                        // kept and both ends get an ellipsis.
                        val start = maxOf(0, queryIndex - 75)
                        val end = minOf(messageText.length, queryIndex + trimmedQuery.length + 75)
                        var snippet = messageText.substring(start, end)
                        if (start > 0) snippet = "..." + snippet
                        if (end < messageText.length) snippet = snippet + "..."
                        // Pattern.quote makes regex symbols in the query match literally, and each
                        // match keeps its original casing inside the b tags.
                        snippet.replace(Regex(Pattern.quote(trimmedQuery), RegexOption.IGNORE_CASE)) { match ->
                            "<b>${match.value}</b>"
                        }
                    } else {
                        messageText.take(150) + "..."
                    }
                    ListItem(
                        messageId = message.id,
                        chatId = session.id,
                        chatTitle = session.title,
                        messageSnippet = snippet,
                        isUser = message.isUser,
                        timestamp = message.timestamp
                    )
                }
        }
        // sortedWith is stable, so items the comparator treats as equal keep their
        // session-then-message order.
        return results.sortedWith(ListItemComparator(28))
    }

    override fun finish() {
        super.finish()
        // Below API 34 the closing transition is replaced right after super.finish(), sliding the
        // screen out to the right.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right)
        }
    }
}
