/*
 * Clears the provider registry, then builds SyncCacheTask on the main thread; if anything on that
 * path throws, FallbackCacheTask is built on the main thread instead.
 */
package unnamed

import com.galrenor.ai.AiProviderSettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 执行清理操作，随后在主线程上执行后续任务；出错时改为执行备用任务。
 */
suspend fun clearCacheCoroutine(activity: AiProviderSettingsActivity) {
    try {
        AiProviderRegistry.getInstance(activity).clear()
        withContext(Dispatchers.Main) {
            SyncCacheTask(activity)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            FallbackCacheTask(activity)
        }
    }
}
