/*
 * Keeps an ordered set of chat sessions from the database, loaded in pages of 30 with pinned chats
 * first and then the newest. After each change it rebuilds the rows with buildListItems and
 * submits them to the adapter on the main thread. The loading and hasMore flags gate paging, and
 * offset counts the rows already requested. Database reads run on the IO dispatcher.
 */
package unnamed

import android.content.Context
import com.galrenor.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ValueParser.Companion.buildListItems

class ItemLoader(
    val source: AppDatabase,
    val store: ItemListAdapter,
    val context: Context
) {
    val items = LinkedHashSet<ChatSession>()
    var offset = 0
    var loading = false
    var hasMore = true

    suspend fun refresh() {
        // Reloads at least as many rows as were shown before. For example, with 75 loaded, the
        // loop runs until 90 rows (three pages) or until the data runs out.
        val targetSize = 30.coerceAtLeast(items.size)
        items.clear()
        offset = 0
        hasMore = true
        // Clearing a leftover flag keeps the first loadNextPage call from returning at once.
        loading = false
        while (items.size < targetSize && hasMore && !loading) {
            loadNextPage()
        }
    }

    suspend fun loadNextPage() {
        // Overlapping calls, or calls made after the end is reached, do nothing, so one offset is
        // never fetched twice at the same time.
        if (loading || !hasMore) return
        loading = true
        try {
            val page = withContext(Dispatchers.IO) { loadPageFromDb(offset) }
            if (page.isEmpty()) {
                hasMore = false
                return
            }
            items.addAll(page)
            // The offset advances by a full page, not by the number of rows returned.
            offset += 30
            notifyChanged()
            // With offset 60 and 45 stored sessions, hasMore becomes false.
            val total = withContext(Dispatchers.IO) { countItems() }
            hasMore = offset < total
        } catch (e: Exception) {
            // Any failure stops paging until refresh resets hasMore.
            hasMore = false
        } finally {
            // Runs on every path, including the early return for an empty page.
            loading = false
        }
    }

    suspend fun addItem(id: Long) {
        val session = withContext(Dispatchers.IO) { clearStaleSessions(id) } ?: return
        // An id that is already present is not inserted again.
        if (containsId(id)) return
        val list = items.toMutableList()
        // Pinned sessions stay ahead of the others.
        val index = list.indexOfFirst { !it.pinned }.let { if (it == -1) list.size else it }
        // A LinkedHashSet cannot insert at a position, so the set is rebuilt from the list. For
        // example, [pinned A, B] plus unpinned D gives [A, D, B], and a pinned D goes to the
        // front.
        list.add(if (session.pinned) 0 else index, session)
        items.clear()
        items.addAll(list)
        notifyChanged()
        // Finds D's row in the same built order that notifyChanged submitted, then scrolls on
        // Main.
        val idx = buildListItems(items.toList(), context).indexOfFirst { it is NoteItem && it.session.id == id }
        if (idx != -1) withContext(Dispatchers.Main) { revealItem(idx) }
    }

    suspend fun replaceItem(id: Long) {
        val session = withContext(Dispatchers.IO) { loadSession(id) } ?: return
        val list = items.toMutableList()
        val index = list.indexOfFirst { it.id == id }
        // Sessions that are not loaded are ignored, so paging order is unchanged.
        if (index != -1) {
            list[index] = session
            items.clear()
            items.addAll(list)
            notifyChanged()
        }
    }

    suspend fun removeById(id: Long) {
        // Notifies only when something was removed, unlike removeIds, which always notifies.
        if (items.removeIf { it.id == id }) notifyChanged()
    }

    suspend fun removeIds(ids: List<Long>) {
        items.removeAll { it.id in ids }
        notifyChanged()
    }

    suspend fun loadUntilFound(id: Long) {
        if (containsId(id)) return
        var pagesLoaded = 0
        // At most 20 pages, which is up to 600 sessions, are loaded while searching.
        while (!containsId(id) && hasMore && pagesLoaded < 20) {
            loadNextPage()
            pagesLoaded++
        }
    }

    fun containsId(id: Long) = items.any { it.id == id }

    suspend fun notifyChanged() {
        val built = buildListItems(items.toList(), context)
        withContext(Dispatchers.Main) { store.submitList(built) }
    }

    /** The loaded chats under the launch code's name for them. */
    val messages: LinkedHashSet<ChatSession> get() = items

    /** The database under the names the session helpers use. */
    val db: AppDatabase get() = source
    val database: AppDatabase get() = source

    /** One page of 30 chats, pinned ones first, then the newest. */
    suspend fun loadPageFromDb(offset: Int): List<ChatSession> =
        source.chatDao().getAllSessions()
            .sortedWith(compareByDescending<ChatSession> { it.pinned }.thenByDescending { it.timestamp })
            .drop(offset)
            .take(30)

    suspend fun countItems(): Int = source.chatDao().countSessions()

    /** The stored chat [id], or null when it is gone. */
    suspend fun clearStaleSessions(id: Long): ChatSession? = ClearStaleSessions(this, id)() as ChatSession?

    suspend fun loadSession(id: Long): ChatSession? = source.chatDao().getSessionById(id)

    /** Scrolls the drawer's list to the row at [index]. */
    fun revealItem(index: Int) {
        // Nothing scrolls when the adapter has no recyclerView.
        store.recyclerView?.scrollToPosition(index)
    }
}
