/*
 * Runs OCR on a captured drawing bitmap on the Default dispatcher, then stops scanning on both
 * drawing views. When text is found, it counts the OCR use, stores the text in
 * CoroutineLauncher.pendingLatex and brings MainActivity forward. Empty text only ends scanning.
 * Both the normal path and the error path re-enable the capture button, and the error path also
 * shows a toast.
 */
package unnamed

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import com.galrenor.R
import com.galrenor.drawing.DrawActivity
import com.galrenor.solver.MainActivity
import unnamed.AppHelpers2.Companion.incrementOcrCount
import unnamed.CoroutineLauncher.pendingLatex as lastRecognizedText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processCapturedImage(activity: DrawActivity, bitmap: Bitmap) {
    try {
        val appContext: Context = OcrRecognizer.appContext

        // Recognize the bitmap off the main thread
        val recognizedText = withContext(Dispatchers.Default) {
            OcrRecognizer.recognize(bitmap)
        }

        // Scanning stops only after recognition returns, so both views stay in their scanning
        // state while OCR runs.
        activity.drawingTop.stopScanning()
        activity.drawingBottom.stopScanning()

        if (recognizedText.isNotEmpty()) {
            incrementOcrCount(activity)
            lastRecognizedText = recognizedText

            // API 26 and below get a custom animation with no enter or exit resources. Newer
            // versions fade in, with custom_no_animation as the exit.
            val options = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                ActivityOptions.makeCustomAnimation(activity, 0, 0)
            } else {
                ActivityOptions.makeCustomAnimation(
                    activity,
                    android.R.anim.fade_in,
                    R.anim.custom_no_animation
                )
            }

            // With REORDER_TO_FRONT, an existing MainActivity in the task is moved to the front
            // instead of a second one being stacked.
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                options.toBundle()
            )
        }

        activity.captureButton.active = true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        activity.getString(R.string.image_processing_error_log, e.message)

        activity.showToast(R.string.image_processing_error_toast)
        activity.drawingTop.stopScanning()
        activity.drawingBottom.stopScanning()
        activity.captureButton.active = true
    }
}
