package unnamed

import java.net.URLEncoder

/**
 * What choosing a paid plan leads to, after the purchase checks (login, e-mail, region): the
 * checkout page (UrlSuccess), or the reason it can't be opened.
 */
abstract class SubscriptionAction

/** Not signed in: the login dialog. */
object LoginRequired : SubscriptionAction()

/** Signed in without an e-mail. */
object NoEmail : SubscriptionAction()

/** The user's country is not served. */
class RegionBlocked(@JvmField val country: String) : SubscriptionAction()

/** The checkout and gift page addresses with their query. */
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
