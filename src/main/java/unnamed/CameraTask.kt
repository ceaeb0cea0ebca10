package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.galrenor.R
import com.galrenor.camera.CameraCaptureActivity

/**
 * UI steps of the camera screen, chosen by kind: 0 the camera could not be opened, 2 a capture
 * failed, 3 the select-gesture hint once the frame is laid out, 4 the scan animation while a
 * frame is recognised, 5 a captured frame could not be handled (a capture error).
 */
class CameraTask(private val activity: CameraCaptureActivity, private val kind: Int) : Runnable {

    override fun run() {
        val activity = activity
        when (kind) {
            0 -> {
                activity.captureButton.visibility = View.GONE
                activity.showToast(R.string.error_opening_camera)
            }
            2 -> {
                activity.selectionFrame.stopScan(true)
                activity.showToast(R.string.image_processing_error_toast)
            }
            3 -> {
                if (!activity.isFinishing && ChatUiHelpers.shouldShowHint(activity, InputAction.CAMERA_SELECT)) {
                    val view = activity.gestureAnimationView
                    view.setAnimation("anim/select_gesture.json")
                    view.repeatCount = 0
                    view.alpha = 1f
                    view.visibility = View.VISIBLE
                    view.playAnimation()
                    ChatUiHelpers.markHintShown(activity, InputAction.CAMERA_SELECT)
                }
            }
            4 -> {
                // The frame and the button stay inactive while the frame is recognised.
                activity.captureButton.active = false
                activity.selectionFrame.active = false
                val frame = activity.selectionFrame
                frame.stopScan(false)
                frame.scanning = true
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.duration = 1200L
                animator.repeatCount = ValueAnimator.INFINITE
                animator.repeatMode = ValueAnimator.REVERSE
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener(AnimatorUpdateDispatcher(1, frame))
                frame.animator = animator
                animator.start()
            }
            else -> activity.setCameraState(CameraState.CAMERA_CAPTURE_ERROR)
        }
    }
}
