package unnamed

import com.galrenor.solver.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once the input page has loaded: pushes the page settings (short function names, cursor
 * blink, solver time) into the page, as a change of each preference would.
 */
class ActivityCoroutineBlock(private val activity: MainActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = AppUtils.getPrefs(activity)
        for (key in listOf("use_short_functions", "disable_cursor_blink", "solver_timeout")) {
            activity.onSharedPreferenceChanged(prefs, key)
        }
    }
}
