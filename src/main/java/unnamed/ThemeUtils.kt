package unnamed

import android.content.Context

/** The app's theme choice (the `app_theme` preference, following the system when unset). */
object ThemeUtils {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean = TypefaceUtils.isDarkTheme(context)
}
