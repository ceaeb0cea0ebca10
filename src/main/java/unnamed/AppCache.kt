package unnamed

import android.content.Context

/** The app's one shared cache, made from the application context (see ValueParser.getCache). */
class AppCache(@JvmField val context: Context) {
    companion object {
        @Volatile
        @JvmField
        var instance: AppCache? = null
    }
}
