package unnamed

import android.content.Context
import java.io.File

/** The disk cache of ad images: one file per cache key in a folder of the app's cache. */
class CacheStore(context: Context, kind: Int) {
    private val dir = File(context.cacheDir, "ad_cache_$kind")

    /** The cache folder, created on first use. */
    fun getCacheDir(): File {
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** The keys of the cached images. */
    fun getCachedNames(): List<String> = getCacheDir().list()?.toList() ?: emptyList()
}
