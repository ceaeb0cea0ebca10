/*
 * Crops a captured bitmap and recognizes LaTeX in it. A non-empty result is counted, stored and
 * opened in the solver screen; an empty result restarts the camera preview.
 */
package unnamed

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import unnamed.CoroutineLauncher.pendingLatex
import com.galrenor.camera.CameraCaptureActivity
import com.galrenor.solver.MainActivity as SolverActivity
import unnamed.AppHelpers2.Companion.incrementOcrCount

/**
 * 执行识别任务并更新界面状态。
 */
private suspend fun shareBitmapCoroutine(
    activity: CameraCaptureActivity,
    bitmap: Bitmap,
    options: ActivityOptions
) {
    val rotation = CameraCaptureActivity.defaultRotation
    val cropped = activity.cropBitmap(bitmap)
    val result = activity.recognizeLatex(cropped)

    if (result.length > 0) {
        incrementOcrCount(activity)
        activity.selectionFrame.stopScan(false)
        // The result is stored before the launch, so it is in place when the solver screen starts.
        CoroutineLauncher.pendingLatex = result

        // With REORDER_TO_FRONT, a running solver instance is brought forward instead of a new one
        // being stacked.
        val intent = Intent(activity, SolverActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        activity.startActivity(intent, options.toBundle())
    } else {
        activity.selectionFrame.stopScan(true)
        activity.startPreview()
    }
}
