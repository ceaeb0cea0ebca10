/*
 * After 200 ms, recomputes the bottom margins of the host's four input buttons through its
 * keyboardController. It can run as a launch block or be called directly, and the two-argument
 * constructor ignores its continuation.
 */
package unnamed

import com.galrenor.solver.MainActivity
import kotlinx.coroutines.delay

class KeyboardHide(private val host: MainActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The launch block form (ViewActionRunnable action 0). */
    constructor(host: MainActivity, completion: kotlin.coroutines.Continuation<*>?) : this(host)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        delay(200)
        with(host.keyboardController) {
            updateBottomMargin(aiButton)
            updateBottomMargin(micButton)
            updateBottomMargin(attachButton)
            updateBottomMargin(emojiButton)
        }
    }
}
