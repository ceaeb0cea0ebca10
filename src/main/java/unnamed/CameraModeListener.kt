package unnamed

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import com.galrenor.ai.ChatActivity
import com.galrenor.camera.CameraCaptureActivity
import com.galrenor.solver.MainActivity

/**
 * The camera screen's way back, by mode: kind 0 (mode_latex) returns to the solver's input, kind 1
 * (mode_image) to the chat; an existing screen is brought forward with the given options.
 */
class CameraModeListener(
    private val activity: CameraCaptureActivity,
    private val options: ActivityOptions,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val target = if (kind == 0) MainActivity::class.java else ChatActivity::class.java
        val intent = Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        activity.startActivity(intent, options.toBundle())
    }
}
