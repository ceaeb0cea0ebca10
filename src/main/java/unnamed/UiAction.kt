package unnamed

import android.app.Activity
import android.app.ActivityOptions
import com.galrenor.camera.CameraCaptureActivity

/**
 * Main-thread steps of the camera screen: kind 1 runs the given block (the end of the gesture
 * view's fade-out); kind 2 hands the picture stored in ImageStore back to the caller (the chat's
 * attachment) and closes the screen without a transition, as the given options ask.
 */
class UiAction(private val activity: CameraCaptureActivity, private val kind: Int, private val arg: Any?) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (arg as () -> Unit).invoke()
            }
            else -> {
                arg as ActivityOptions
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
