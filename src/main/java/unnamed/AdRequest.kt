package unnamed

/**
 * One ad of the in-house feed: its ids, the address its click opens, its text, the key its image
 * is cached under, the image's address, and how the text is laid out ([content]).
 */
class AdRequest(
    @JvmField val id: String,
    @JvmField val adId: String,
    @JvmField val url: String,
    @JvmField val text: String?,
    @JvmField val cacheKey: String,
    @JvmField val iconUrl: String?,
    @JvmField val content: AdContent?,
)

/** An ad's text block: where it sits (bottom, center, right-bottom), its text and colours. */
class AdContent(
    @JvmField val position: String?,
    @JvmField val text: String?,
    @JvmField val textColor: String?,
    @JvmField val backgroundColor: String?,
)

/** The ad feed's addresses. The recovered code does not carry one, so there is none. */
object UrlProviders {
    @JvmField
    val defaultProvider: String? = null
}

/** The feed address of [provider] (null: no ads). */
fun resolveUrl(provider: String?): String? = provider

/** The cached image of an ad ([key] in [store]), or null when it is not cached. */
fun CacheSizeTask(store: CacheStore, key: String): android.graphics.Bitmap? {
    val file = java.io.File(store.getCacheDir(), key)
    return if (file.exists()) android.graphics.BitmapFactory.decodeFile(file.path) else null
}
