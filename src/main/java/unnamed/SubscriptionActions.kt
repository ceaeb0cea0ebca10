package unnamed

import java.net.URLEncoder

/** The checkout and gift page addresses with their query (the purchase outcomes are ShowLogin, ShowNoEmail, RegionBlocked, UrlSuccess). */
object ResultUtils {
    @JvmStatic
    fun buildUrl(base: String, params: Map<String, String>): String =
        params.entries.joinToString("&", prefix = if (params.isEmpty()) base else "$base?") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }

    @JvmStatic
    fun buildUrl(base: String, params: List<ButtonAction>): String =
        buildUrl(base, params.associate { it.text.toString() to it.point.toString() })
}
