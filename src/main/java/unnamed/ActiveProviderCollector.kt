/*
 * Gathers every model that should appear in the selector: a Room query reads each provider id that
 * has at least one active model, each listed once, then that provider's models are loaded and only
 * those flagged visibleInSelector are appended, so the result is grouped by provider in query
 * order.
 */
package unnamed

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.galrenor.ai.ChatActivity

private class ActiveProviderCollector(private val webHost: ChatActivity) {

    suspend fun collect(): List<ModelInfo> {
        val dao = webHost.database.modelDao()
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT providerId FROM ai_models WHERE isActive = 1", 0)
        val signal = CancellationSignal()
        val ids: List<String> = CoroutinesRoom.execute(dao.database, false, signal, ModelQueryCallable(dao, query, 4)) as List<String>

        val result = mutableListOf<ModelInfo>()
        for (id in ids) {
            val models = webHost.database.modelDao().getModelsForProvider(id)

            val visible = models.filter { it.visibleInSelector }

            visible.let { result.addAll(it) }
        }
        return result
    }
}
