package unnamed

import com.galrenor.solver.MainActivity
import kotlinx.coroutines.delay

private class KeyboardHide(private val host: MainActivity) {
    suspend operator fun invoke() {
        // The four buttons have their bottom margins updated only after a 200 ms pause.
        delay(200)
        with(host.keyboardController) {
            updateBottomMargin(aiButton)
            updateBottomMargin(micButton)
            updateBottomMargin(attachButton)
            updateBottomMargin(emojiButton)
        }
    }
}
