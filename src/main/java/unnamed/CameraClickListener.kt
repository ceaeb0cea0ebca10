package unnamed

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.view.View
import com.galrenor.camera.CameraCaptureActivity

/**
 * The camera screen's buttons: kind 0 takes a picture (a still capture into the image reader,
 * whose frame reaches the activity's onImageAvailable), kind 1 toggles the flashlight.
 */
class CameraClickListener(private val activity: CameraCaptureActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = activity
        val controller = activity.cameraController
        when (kind) {
            0 -> {
                // Only an open camera with an active button takes a picture.
                if (activity.cameraState != CameraState.CAMERA_OPEN || !activity.captureButton.active) return
                val device = controller.cameraDevice
                val session = controller.captureSession
                val reader = controller.imageReader
                if (device == null || session == null || reader == null) {
                    activity.setCameraState(CameraState.CAMERA_CAPTURE_ERROR)
                    return
                }
                activity.captureButton.active = false
                // The JPEG comes in sensor orientation, which cropBitmap turns upright.
                activity.imageRotation = controller.state
                try {
                    reader.setOnImageAvailableListener(activity, controller.backgroundHandler)
                    val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                    request.addTarget(reader.surface)
                    request.set(CaptureRequest.FLASH_MODE, if (controller.flashEnabled) 2 else 0)
                    session.capture(request.build(), null, controller.backgroundHandler)
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                    activity.setCameraState(CameraState.CAMERA_CAPTURE_ERROR)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    activity.setCameraState(CameraState.CAMERA_CAPTURE_ERROR)
                }
            }
            else -> {
                activity.flashOn = !activity.flashOn
                controller.setFlashEnabled(activity.flashOn)
                activity.updateFlashlightIcon()
            }
        }
    }
}
