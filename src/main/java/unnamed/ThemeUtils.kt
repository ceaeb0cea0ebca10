package unnamed

import android.content.Context
import android.content.res.Configuration

/** The app's theme choice: the `app_theme` preference ("dark", "light"), following the system otherwise. */
object ThemeUtils {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        when (AppUtils.getPrefs(context).getString("app_theme", "system")) {
            "dark" -> true
            "light" -> false
            else -> (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
}
