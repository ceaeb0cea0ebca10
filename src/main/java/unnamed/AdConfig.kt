package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Settings of the ad overlay: its context and preferences, the ad server URL, the HTTP client
 * that fetches ads, and the pager that shows them.
 */
class AdConfig {
    @JvmField
    var context: Context? = null

    @JvmField
    var preferences: SharedPreferences? = null

    /** The same preferences, under the name the overlay sets. */
    var prefs: SharedPreferences?
        get() = preferences
        set(value) {
            preferences = value
        }

    @JvmField
    var adUrl: String? = null

    // The emoji metadata list, read by CodepointsTable.
    @JvmField
    var payload: Any? = null

    @JvmField
    var httpClient: Any? = null

    @JvmField
    var viewPager: Any? = null

    companion object {
        /** The language ads are requested in: the app's chosen language. */
        @JvmStatic
        fun getLanguage(config: AdConfig): String = LocaleHelper.getSavedLanguage(config.context!!)
    }
}
