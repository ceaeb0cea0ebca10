/*
 * Runs a back-camera capture screen that, depending on the "extra_mode" intent extra, either reads
 * a formula from the photo or crops the photo to the on-screen selection frame. Lifecycle
 * callbacks drive camera2 through Camera2PreviewController: onCreate checks the permission and
 * calls openCamera, onStop releases the device, and onResume reopens, retries or re-asks based on
 * cameraState. onImageAvailable decodes each JPEG frame and branches on captureMode. Permission
 * flow state is shared across onResume, onRequestPermissionsResult and showPermissionDialog
 * through permissionRequested, returningFromSettings, permissionDialog and a "camera_prefs" flag.
 */
package com.galrenor.camera

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Bundle
import android.os.SystemClock
import android.util.Size
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.galrenor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Objects
import unnamed.AppHelpers2
import unnamed.BackPressHandler
import unnamed.Camera2PreviewController
import unnamed.CameraState
import unnamed.CameraTask
import unnamed.CameraClickListener as ClickActionListener
import unnamed.ClientHost
import unnamed.CoroutineLauncher
import unnamed.ImageStore
import unnamed.CameraModeListener as ModeSwitchListener
import unnamed.OcrRecognizer
import unnamed.PermissionDialogClickListener as PermissionDialogListener
import androidx.appcompat.app.AlertDialog
import unnamed.UiAction

class CameraCaptureActivity : ClientHost(), ImageReader.OnImageAvailableListener {

    private lateinit var surfaceView: SurfaceView
    lateinit var selectionFrame: CropRectView
    lateinit var cameraController: Camera2PreviewController
    lateinit var captureButton: CircleButton
    private lateinit var flashlightButton: ImageButton
    lateinit var openInputButton: ImageButton
    lateinit var openChatButton: ImageButton
    lateinit var gestureAnimationView: LottieAnimationView
    /**
     * Turned off and the icon refreshed in onPause; updateFlashlightIcon picks the drawable from
     * this value.
     */
    var flashOn = false
    /**
     * The value onResume switches on. releaseCamera and a denied request set NO_ACCESS, openCamera
     * and startPreview set CAMERA_OPEN, and a received frame sets PICTURE_TAKEN.
     */
    @JvmField var cameraState = CameraState.INITIALIZING
    /**
     * Degrees applied in cropBitmap; any nonzero value rotates the output, but only 90 and 270
     * swap the crop axes.
     */
    var imageRotation = 0
    /**
     * Read from the intent in setupModeButtons. A value other than the two handled modes leaves
     * both buttons untouched and makes onImageAvailable do nothing after decoding.
     */
    private var captureMode = "mode_latex" // Default mode
    /**
     * The release coroutine from onStop; it is cancelled before a new one starts and again in
     * onDestroy.
     */
    private var lifecycleJob: Job? = null
    private var currentToast: Toast? = null
    /**
     * True from requestCameraPermission until onRequestPermissionsResult. It blocks duplicate
     * requests and makes onResume skip its NO_ACCESS handling while the system dialog is up.
     */
    private var permissionRequested = false
    /**
     * Holds the single custom dialog; showPermissionDialog returns early while it is showing.
     */
    private var permissionDialog: AlertDialog? = null
    /**
     * Public to Java callers. When set in NO_ACCESS, onResume routes to showPermissionDialog,
     * which clears it and requests again instead of showing the dialog.
     */
    @JvmField var returningFromSettings = false

    companion object {
        /** Read by the Java helpers only to have the class initialised. */
        @JvmField val classInitMarker = 0
        const val INIT_MARKER = 0

        /** The rotation a frame has before the sensor orientation is applied. */
        const val defaultRotation = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.r_abe)

        // Views must be bound before setupModeButtons, which changes both open buttons.
        // surfaceView must be bound before the controller is built from it.
        surfaceView = findViewById(R.id.camera_surface)
        selectionFrame = findViewById(R.id.camera_selection_frame)
        cameraController = Camera2PreviewController(this, surfaceView)
        captureButton = findViewById(R.id.button_capture)
        flashlightButton = findViewById(R.id.button_flashlight)
        openInputButton = findViewById(R.id.button_open_input)
        openChatButton = findViewById(R.id.button_open_chat)
        gestureAnimationView = findViewById(R.id.gesture_animation_view)

        setupModeButtons()
        flashlightButton.setOnClickListener(ClickActionListener(this, 1))
        val backCallback = BackPressHandler(this, 2)
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Initialize OCR
        OcrRecognizer.init(this)

        // Check for camera permission
        val permissionState = AppHelpers2.checkPermissionStatus(this, Manifest.permission.CAMERA)
        // When the permission is missing the state becomes NO_ACCESS, and the request sets
        // permissionRequested, so the onResume right after onCreate does nothing.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // Request permission if not granted
            cameraState = CameraState.NO_ACCESS
            requestCameraPermission()
        } else {
            // Permission already granted
            openCamera()
        }

        captureButton.setOnClickListener(ClickActionListener(this, 0)) // take a picture
    }

    /**
     * Usually onStop has already released the camera and nulled cameraDevice, so the extra release
     * here runs only if a device is still open.
     */
    override fun onDestroy() {
        super.onDestroy()
        permissionDialog?.dismiss()
        permissionDialog = null
        lifecycleJob?.cancel()
        // Release the camera if it is still open
        if (cameraController.cameraDevice != null) {
            // lifecycleScope is cancelled at destroy, so the release is launched in a standalone
            // IO scope to let it still run.
            CoroutineScope(Dispatchers.IO).launch {
                releaseCamera()
            }.invokeOnCompletion { }
        }
    }

    /**
     * Any exception, including a failed decode hitting the !! below or an out-of-range crop, ends
     * in the catch and posts CameraTask code 5.
     */
    override fun onImageAvailable(reader: ImageReader) {
        try {
            val image = reader.acquireNextImage()
            // A JPEG image has one plane holding the whole compressed file, so its remaining bytes
            // are copied out and decoded as one array.
            val buffer = image.planes[0].buffer
            val size = buffer.remaining()
            val bytes = ByteArray(size)
            buffer.get(bytes)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, size)
            // The reader is created with maxImages 1, so the image must be closed before another
            // frame can be acquired.
            image.close()

            cameraState = CameraState.PICTURE_TAKEN
            val intentOptions = ActivityOptions.makeCustomAnimation(this, 0, 0)

            when (captureMode) {
                "mode_latex" -> {
                    runOnUiThread(CameraTask(this, 4))
                    // OCR runs off the main thread inside recognizeLatex. The activity then
                    // finishes only after the gesture view fade ends, returning the text under
                    // "latex" even when it is empty.
                    lifecycleScope.launch {
                        val latex = recognizeLatex(bitmap)
                        fadeOutGestureView {
                            // The solver's input takes a found formula when it resumes, as after the drawing.
                            if (latex.isNotEmpty()) CoroutineLauncher.pendingLatex = latex
                            setResult(RESULT_OK, Intent().putExtra("latex", latex))
                            finish()
                        }
                    }
                }

                "mode_image" -> {
                    // The crop maps the selection frame from view to bitmap coordinates using
                    // imageRotation; see cropBitmap.
                    ImageStore.bitmap = cropBitmap(bitmap!!)
                    runOnUiThread(UiAction(this, 2, intentOptions))
                }
            }
        } catch (e: Exception) {
            e.message
            runOnUiThread(CameraTask(this, 5))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first because setupModeButtons reads the mode from getIntent, so the new
        // extras take effect.
        setIntent(intent)
        setupModeButtons()
        // Re-asks only when no request is in flight, the permission is still missing and the
        // screen is in NO_ACCESS.
        if (!permissionRequested
            && AppHelpers2.checkPermissionStatus(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            && cameraState == CameraState.NO_ACCESS) {
            requestCameraPermission()
        }
    }

    override fun onPause() {
        super.onPause()
        if (flashOn) {
            flashOn = false
            cameraController.setFlashEnabled(false)
            updateFlashlightIcon()
        }
        try {
            // Stops the repeating preview request. onResume restarts it through updatePreview in
            // the CAMERA_OPEN branch.
            cameraController.captureSession?.stopRepeating()
        } catch (e: CameraAccessException) {
            e.message
        }
        // Resetting alpha to 1 undoes the fade from fadeOutGestureView, so the view is not left
        // transparent when shown again.
        if (::gestureAnimationView.isInitialized) {
            gestureAnimationView.run {
                cancelAnimation()
                pauseAnimation()
                visibility = View.GONE
                alpha = 1f
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Objects.toString(cameraState)
        // Captured before the branch so the whole NO_ACCESS handling sees one value for this
        // resume.
        val resumingAfterRequest = permissionRequested

        // After onStop, releaseCamera has set NO_ACCESS. A resume from the background therefore
        // reopens the camera through the granted check below.
        when (cameraState) {
            CameraState.NO_ACCESS -> {
                if (!resumingAfterRequest) {
                    val permissionStatus =
                        AppHelpers2.checkPermissionStatus(this, Manifest.permission.CAMERA)
                    if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                        permissionDialog?.dismiss(); permissionDialog = null; returningFromSettings =
                    false
                        openCamera()
                    } else {
                        val fromSettings = returningFromSettings
                        if (fromSettings) {
                            showPermissionDialog()
                        } else {
                            // After one denial Android reports a rationale, and the stored flag
                            // marks that a request was made before. Either one leads to the
                            // dialog. On a first launch neither holds, so the request from
                            // onCreate is left to run.
                            val shouldRationale =
                                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                            val prefs = getSharedPreferences("camera_prefs", MODE_PRIVATE)
                            val wasRequested = prefs.getBoolean("permission_was_requested", false)
                            if (wasRequested || shouldRationale) {
                                if (shouldRationale || (wasRequested && !shouldRationale)) {
                                    showPermissionDialog()
                                }
                            }
                        }
                    }
                } else {
                    // while permission was requesting, and 'onResume' is called, do nothing
                }
            }

            // Reached when only onPause ran. Both controls are shown again and the preview that
            // onPause stopped is restarted.
            CameraState.CAMERA_OPEN -> {
                // camera ready - show UI
                selectionFrame.visibility = View.VISIBLE
                captureButton.visibility = View.VISIBLE
                cameraController.updatePreview()
            }

            // Open and capture failures are retried on each resume once the permission is granted.
            CameraState.CAMERA_OPEN_ERROR, CameraState.CAMERA_CAPTURE_ERROR -> {
                val permissionStatus =
                    AppHelpers2.checkPermissionStatus(this, Manifest.permission.CAMERA)
                if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }

            else -> {
                // nothing to do here, camera is being opened or picture is taken
            }
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleJob?.cancel()
        // Any earlier release job is cancelled so only one runs. Release runs at once on the main
        // thread, so it is done before the camera can be reopened on resume.
        lifecycleJob = lifecycleScope.launch { releaseCamera() }
    }

    /**
     * Clears permissionRequested first, so later resumes handle the NO_ACCESS state again. The
     * request code 200 matches the one sent by requestCameraPermission.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequested = false // requesting is done
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted
                permissionDialog?.dismiss()
                permissionDialog = null
                returningFromSettings = false
                openCamera()
            } else {
                // Permission was denied
                cameraState = CameraState.NO_ACCESS
                // Check if the user checked "Don't ask again" or repeatedly denied
                val shouldShowRationale =
                    shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                // After a denial, Android returns false for the rationale when the user chose not
                // to be asked again. Only then is the settings dialog shown instead of a toast.
                if (!shouldShowRationale) {
                    // User selected "Don't ask again" or permanently denied
                    showPermissionDialog()
                } else {
                    // User just denied, show a toast
                    showToast(R.string.camera_permission_required)
                }
            }
        }
    }

    /**
     * The OCR call runs on Dispatchers.Default, so the caller's main-thread coroutine stays free
     * while recognition runs.
     */
    suspend fun recognizeLatex(bitmap: Bitmap): String {
        SystemClock.elapsedRealtime()
        try {
            return withContext(Dispatchers.Default) { OcrRecognizer.recognize(bitmap) }
        } finally {
            SystemClock.elapsedRealtime()
        }
    }

    /**
     * Closes the session before its device, then stops the background thread. join blocks the
     * caller until that thread ends, and the handler and thread fields are nulled only when join
     * returns without interruption.
     */
    private fun releaseCamera() {
        cameraController.run {
            flashEnabled = false
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
            backgroundThread?.quitSafely()
            try {
                backgroundThread?.join()
                backgroundHandler?.removeCallbacksAndMessages(null)
                backgroundHandler = null
                backgroundThread = null
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        // NO_ACCESS is what lets onResume reopen the camera after a permission check.
        cameraState = CameraState.NO_ACCESS
    }

    /**
     * Failures set CAMERA_OPEN_ERROR through setCameraState and return before the UI is enabled.
     */
    private fun openCamera() {
        val controller = cameraController
        val manager = controller.context.getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            // Find back camera
            var cameraId: String? = null
            // The first camera reporting a back-facing lens is used. If there is none, the screen
            // goes to the error state.
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id
                    break
                }
            }
            if (cameraId == null) {
                setCameraState(CameraState.CAMERA_OPEN_ERROR)
                return
            }

            // Get sensor orientation
            val characteristics = manager.getCameraCharacteristics(cameraId)
            // The sensor orientation is stored on the controller, with 0 when it is not reported.
            controller.state =
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

            // Set up capture and preview sizes
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val outputSizes = map?.getOutputSizes(ImageFormat.JPEG)
            val previewSizes = map?.getOutputSizes(SurfaceTexture::class.java)
            if (outputSizes.isNullOrEmpty() || previewSizes.isNullOrEmpty()) {
                setCameraState(CameraState.CAMERA_OPEN_ERROR)
                return
            }
            // Largest capture size by area
            val maxCaptureSize = outputSizes.maxByOrNull { it.width.toLong() * it.height }!!
            controller.captureSize = maxCaptureSize
            // Chooses the preview size from the SurfaceTexture sizes, given a 1280x720 target and
            // the chosen capture size.
            val previewSize = Camera2PreviewController.chooseOptimalSize(
                previewSizes.toList(),
                Size(1280, 720),
                maxCaptureSize
            )
            controller.previewSize = previewSize
            val holder = controller.surfaceView.holder
            // Fixes the surface buffer to the chosen preview size rather than the view's own size.
            holder.setFixedSize(previewSize.width, previewSize.height)

            // Set up ImageReader
            controller.imageReader?.close()
            controller.imageReader = ImageReader.newInstance(
                maxCaptureSize.width, maxCaptureSize.height, ImageFormat.JPEG, 1
            )
            // Open camera
            manager.openCamera(cameraId, controller.deviceCallback, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            setCameraState(CameraState.CAMERA_OPEN_ERROR)
            return
        } catch (e: SecurityException) {
            e.printStackTrace()
            setCameraState(CameraState.CAMERA_OPEN_ERROR)
            return
        }
        // The controls are enabled and CAMERA_OPEN is set as soon as the open request is issued,
        // before the device callback reports success.
        selectionFrame.active = true
        captureButton.active = true
        selectionFrame.visibility = View.VISIBLE
        captureButton.visibility = View.VISIBLE
        cameraState = CameraState.CAMERA_OPEN
        selectionFrame.post(CameraTask(this, 3))
    }

    /**
     * The error UI is posted with runOnUiThread, so this can be called off the main thread. A
     * capture error also restarts the preview so another shot can be taken.
     */
    fun setCameraState(state: CameraState) {
        cameraState = state
        when (state) {
            CameraState.CAMERA_OPEN_ERROR -> runOnUiThread(CameraTask(this, 0))
            CameraState.CAMERA_CAPTURE_ERROR -> {
                runOnUiThread(CameraTask(this, 2))
                startPreview()
            }

            else -> {}
        }
    }

    /**
     * Worked example: the view is 1080x1920, the bitmap is 4000x3000 and the rotation is 90. The
     * scales are 3000/1080 and 4000/1920, so the frame (108,192,972,1728) maps to
     * (300,400,2700,3600). It is then swapped to (400,300,3600,2700), which fits the bitmap. That
     * 3200x2400 crop is rotated into a 2400x3200 result.
     */
    fun cropBitmap(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()

        if (imageRotation != 0) {
            matrix.postRotate(imageRotation.toFloat())
        }

        // Scale from view to bitmap coordinates
        var scaleX = bitmap.width.toFloat() / surfaceView.width
        var scaleY = bitmap.height.toFloat() / surfaceView.height

        // At 90 or 270 degrees the stored bitmap's width lies along the view's height, so the
        // scale ratios swap.
        if (listOf(90, 270).contains(imageRotation)) {
            scaleX = bitmap.height.toFloat() / surfaceView.width
            scaleY = bitmap.width.toFloat() / surfaceView.height
        }

        val rotation = imageRotation
        val cropRect = selectionFrame.rect
        var left = (cropRect.left * scaleX).toInt()
        var top = (cropRect.top * scaleY).toInt()
        var right = (cropRect.right * scaleX).toInt()
        var bottom = (cropRect.bottom * scaleY).toInt()

        // Rewrites the rectangle from the rotated view frame into the unrotated bitmap frame. The
        // matrix then rotates the cropped region upright.
        if (listOf(90, 270).contains(rotation)) {
            val tempLeft = left
            val tempRight = right
            if (rotation == 90) {
                left = top
                right = bottom
                top = bitmap.height - tempRight
                bottom = bitmap.height - tempLeft
            } else {
                left = bitmap.width - bottom
                right = bitmap.width - top
                top = tempLeft
                bottom = tempRight
            }
        }

        val finalRect = Rect(left, top, right, bottom)
        return Bitmap.createBitmap(
            bitmap,
            finalRect.left,
            finalRect.top,
            finalRect.width(),
            finalRect.height(),
            matrix,
            true
        )
    }

    /**
     * Used to get back to shooting after a capture error. It re-enables both controls and resumes
     * the repeating preview.
     */
    fun startPreview() {
        cameraState = CameraState.CAMERA_OPEN
        captureButton.active = true
        selectionFrame.active = true
        cameraController.updatePreview()
    }

    private fun requestCameraPermission() {
        // Guards against a second system dialog while one request is pending.
        if (permissionRequested) return

        permissionRequested = true // set that requesting is started
        // The flag persists across launches. onResume uses it to tell a fresh install from an
        // earlier denial.
        getSharedPreferences("camera_prefs", MODE_PRIVATE).edit()
            .putBoolean("permission_was_requested", true).apply()
        AppHelpers2.requestPermissionsCompat(
            this, arrayOf(Manifest.permission.CAMERA), 200
        )
    }

    private fun setupModeButtons() {
        val mode = intent.getStringExtra("extra_mode")
        // A missing extra falls back to formula mode.
        captureMode = mode ?: "mode_latex"
        val intentOptions = ActivityOptions.makeCustomAnimation(this, 0, 0)

        when (captureMode) {
            "mode_latex" -> {
                openInputButton.visibility = View.VISIBLE
                openChatButton.visibility = View.GONE
                openInputButton.setOnClickListener(
                    ModeSwitchListener(this, intentOptions, 0)
                )
            }

            "mode_image" -> {
                openInputButton.visibility = View.GONE
                openChatButton.visibility = View.VISIBLE
                openChatButton.setOnClickListener(
                    ModeSwitchListener(this, intentOptions, 1)
                )
            }
        }
    }

    private fun fadeOutGestureView(onEnd: () -> Unit) {
        // Fades the gesture view to transparent over 100 ms. The end action wraps onEnd in
        // UiAction and runs after the fade.
        gestureAnimationView.animate().alpha(0f).setDuration(100L)
            .withEndAction(UiAction(this, 1, onEnd)).start()
    }

    fun showToast(messageResId: Int) {
        // The previous toast is cancelled so repeated messages replace each other instead of
        // queueing.
        currentToast?.cancel()
        val toast = Toast.makeText(this, messageResId, Toast.LENGTH_SHORT)
        toast.show()
        currentToast = toast
    }

    private fun showPermissionDialog() {
        // Avoid showing multiple dialogs
        if (permissionDialog != null && permissionDialog?.isShowing == true) {
            return
        }

        // handle returning from settings
        if (returningFromSettings) {
            returningFromSettings = false // Reset the flag
            // Try requesting permission again instead of showing dialog
            requestCameraPermission()
            return
        }

        val dialogView = layoutInflater.inflate(R.layout.r_acv, null)

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        // Not cancelable, so back presses and outside touches leave it open. The two button
        // listeners each receive the dialog.
        builder.setCancelable(false)
        val dialog = builder.create()
        // A transparent window background lets the inflated layout's own shape show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogView.findViewById<MaterialButton>(R.id.dialog_open_settings_button)
            ?.setOnClickListener(PermissionDialogListener(this, dialog, 0))

        dialogView.findViewById<MaterialButton>(R.id.dialog_camera_cancel_button)
            ?.setOnClickListener(PermissionDialogListener(this, dialog, 1))

        permissionDialog = dialog
        dialog.show()
    }

    fun updateFlashlightIcon() {
        // Called after flashOn changes so the button matches the torch state.
        val iconRes = if (flashOn) R.drawable.ic_flashlight_on else R.drawable.ic_flashlight_off
        flashlightButton.setImageResource(iconRes)
    }
}
