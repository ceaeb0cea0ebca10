/*
 * Suspends until the activity is resumed, then initializes it there if that hasn't happened yet.
 */
package unnamed

import androidx.lifecycle.withResumed
import com.galrenor.ai.ChatActivity as SolverActivity

suspend fun SolverActivity.waitForResumed() {
        withResumed {
            if (!isInitialized) {
                initialize()
            }
        }
    }
