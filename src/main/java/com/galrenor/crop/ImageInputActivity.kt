/*
 * Lets the user bring in an image, frame part of it and hand the cropped result to the chat
 * screen. The image comes from one of two places. One is the system photo picker or GetContent,
 * through loadImageFromUri, which corrects EXIF orientation. The other is
 * ThreadAssertions.messageBitmap, when the Intent carries from_message. Either way it becomes
 * selectedBitmap, is drawn on the SurfaceView through MultiStateHolder, and the overlay frame is
 * fitted to the letterboxed image. The capture button crops selectedBitmap to the frame off the
 * main thread, stores it in AppContext and starts the activity imported as UnnamedHostWrapperView.
 * The LoadState2 field and the three buffer flags decide which controls show, and views must be
 * bound in onCreate before handleIncomingIntent runs.
 */
package com.galrenor.crop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.galrenor.R
import com.galrenor.camera.CircleButton
import java.io.InputStream
import java.util.Objects
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ChatUiHelpers
import unnamed.ExifReader
import unnamed.ExifTag
import unnamed.InputAction as HintType
import unnamed.LoadState2
import unnamed.MultiStateHolder
import unnamed.OcrRecognizer
import unnamed.SdkVersionHelper
import unnamed.ThreadAssertions
import com.galrenor.ai.ChatActivity as UnnamedHostWrapperView
import com.galrenor.solver.MainActivity as OpenInputActivity

/**
 * Screen state lives in plain fields that lifecycle callbacks, picker callbacks and click
 * listeners all read and write, so each path that changes state also sets the capture button and
 * selection frame to match.
 */
@Suppress("DEPRECATION")
class ImageInputActivity : AppCompatActivity() {

    lateinit var surfaceView: SurfaceView
    lateinit var imageController: MultiStateHolder
    lateinit var captureButton: CircleButton
    lateinit var selectionFrame: CropOverlayView
    lateinit var selectImageButton: ImageButton
    lateinit var openInputButton: ImageButton
    lateinit var openChatButton: ImageButton

    lateinit var gestureAnimationView: LottieAnimationView
    var gestureHintShown = false
    var isProcessing = false
    /**
     * Tracks whether OcrRecognizer.init has run, so setupModeButtons, which onNewIntent calls
     * again, does not repeat it.
     */
    var analyticsInitialized = false

    /**
     * Buffer mode means the current image came from ThreadAssertions.messageBitmap rather than a
     * picker. bufferImageProcessed marks that such an image was loaded, and
     * snapshotTakenInBufferMode that it was cropped and sent. onNewIntent reads all three to
     * decide whether to keep or discard the image, and all three survive recreation through the
     * saved Bundle.
     */
    var isBufferMode = false
    var bufferImageProcessed = false
    var snapshotTakenInBufferMode = false

    var selectedBitmap: Bitmap? = null
    var needsRender = false

    /**
     * True while a picker launched by openGallery is on screen. It blocks a second launch and
     * makes onResume and refreshState leave the controls alone. Both result callbacks clear it,
     * and it is saved so a recreated activity still waits for the result.
     */
    @JvmField var isPickerLaunched = false
    var currentToast: Toast? = null
    var mode: String = "mode_latex"

    /**
     * Drives control visibility: INITIALIZING until the first refreshState, READY with no image,
     * IMAGE_LOADED once an image is drawn, PROCESSING from the capture click onward, ERROR after
     * showError.
     */
    var state: LoadState2 = LoadState2.INITIALIZING
    /**
     * Always saved as false, so only a fresh start sees true; refreshState also clears it.
     */
    var firstLaunch = true

    /**
     * A null Uri means the user backed out, so the controls return to match whatever image is
     * already loaded.
     */
    val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        isPickerLaunched = false
        if (uri != null) loadImageFromUri(uri) else restoreControlsState()
    }

    /**
     * GetContent fallback with the same handling, used when the photo picker is unavailable or
     * launching it throws.
     */
    val contentPickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        isPickerLaunched = false
        if (uri != null) loadImageFromUri(uri) else restoreControlsState()
    }

    companion object {
        /** Read by Java helpers only to have the class initialised. */
        const val NO_FLAGS = 0

        /**
         * Fades the hint out over 100 ms, then hides it, stops the Lottie playback and calls
         * onComplete; showGestureAnimation chains it from the animation's end listener.
         */
        @JvmStatic
        fun fadeOutGesture(activity: ImageInputActivity, onComplete: () -> Unit) {
            activity.gestureAnimationView.animate()
                .alpha(0f)
                .setDuration(100)
                .withEndAction {
                    activity.gestureAnimationView.visibility = View.GONE
                    activity.gestureAnimationView.cancelAnimation()
                    onComplete()
                }
                .start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.r_abh)
        // Restores buffer and picker flags so onNewIntent and onResume treat a recreated screen
        // like the one it replaces.
        if (savedInstanceState != null) {
            firstLaunch = savedInstanceState.getBoolean("first_launch", true)
            isBufferMode = savedInstanceState.getBoolean("isBufferMode", false)
            bufferImageProcessed = savedInstanceState.getBoolean("bufferImageProcessed", false)
            snapshotTakenInBufferMode = savedInstanceState.getBoolean("snapshotTakenInBufferMode", false)
            isPickerLaunched = savedInstanceState.getBoolean("isPickerLaunched", false)
        }

        // OcrRecognizer is initialised here regardless of mode; the flag stops setupModeButtons
        // from doing it again.
        OcrRecognizer.init(this)
        analyticsInitialized = true

        surfaceView = findViewById(R.id.gallery_surface)
        selectionFrame = findViewById(R.id.gallery_selection_frame)
        captureButton = findViewById(R.id.button_process)
        selectImageButton = findViewById(R.id.button_select_image)
        openInputButton = findViewById(R.id.button_open_input)
        openChatButton = findViewById(R.id.button_open_chat)
        gestureAnimationView = findViewById(R.id.gesture_animation_view)

        // Bitmaps reach the surface only through this holder's drawFrame; its secondary field is
        // cleared whenever the image is dropped.
        imageController = MultiStateHolder(this, surfaceView)

        setupModeButtons()

        selectImageButton.setOnClickListener { openGallery() }

        // Crop-and-send flow. Only IMAGE_LOADED with a non-null bitmap proceeds; otherwise the
        // user is told what is missing and state ends as ERROR through showError.
        captureButton.setOnClickListener {
            val state = state
            if (state != LoadState2.IMAGE_LOADED) {
                selectImageButton.isEnabled = true
                showError(getString(R.string.select_image))
                return@setOnClickListener
            }

            val bitmap = selectedBitmap
            if (bitmap == null) {
                this.state = LoadState2.ERROR
                selectImageButton.isEnabled = true
                restoreControlsState()
                showError(getString(R.string.error_empty_selection))
                return@setOnClickListener
            }

            // The frame rectangle is read here, in overlay view coordinates, and passed on
            // unchanged as AppContext.imageAnchor.
            val rect = selectionFrame.getRect()

            currentToast?.cancel()
            Toast.makeText(this, getString(R.string.processing), Toast.LENGTH_SHORT).show()

            // Controls are locked and state set to PROCESSING. It stays PROCESSING after the chat
            // screen starts, and onResume turns that back into normal controls through
            // restoreControlsState.
            captureButton.active = false
            selectImageButton.isEnabled = false
            this.state = LoadState2.PROCESSING

            lifecycleScope.launch {
                try {
                    // Cropping runs on the Default dispatcher; cropToSelection reads the current
                    // surface size and frame rectangle itself.
                    val processedBitmap = withContext(Dispatchers.Default) {
                        cropToSelection(bitmap)
                    }

                    AppContext.processedBitmap = processedBitmap
                    AppContext.imageAnchor = rect
                    // Marking the message image as sent makes the next non-message onNewIntent
                    // keep it rather than clear the surface.
                    if (isBufferMode) snapshotTakenInBufferMode = true

                    val output = Intent(this@ImageInputActivity, UnnamedHostWrapperView::class.java).apply {
                        putExtra("from", "ImageInputFragment")
                    }
                    val options = ActivityOptions.makeCustomAnimation(
                        this@ImageInputActivity,
                        R.anim.slide_up_enter,
                        R.anim.slide_down_exit
                    )
                    startActivity(output, options.toBundle())
                } catch (e: Exception) {
                    e.message
                    this@ImageInputActivity.state = LoadState2.ERROR
                    restoreControlsState()
                    showError(getString(R.string.error_image_processing, e.message ?: "Unknown"))
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        // Runs last so every view and the holder exist before an incoming bitmap is drawn.
        handleIncomingIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::gestureAnimationView.isInitialized) {
            gestureAnimationView.cancelAnimation()
            gestureAnimationView.removeAllAnimatorListeners()
        }
        // Recycling releases the pixel memory at once.
        selectedBitmap?.recycle()
        selectedBitmap = null
        imageController.secondary = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes setupModeButtons, which reads getIntent, see the new extras.
        setIntent(intent)

        val isNewBufferIntent = intent.getBooleanExtra("from_message", false)

        // This branch only acts after a message image was loaded and the new Intent is not another
        // message. If that image was already cropped and sent, the flags are cleared and the image
        // stays. Otherwise the image is discarded, the controls are hidden and the surface is
        // painted black, and refreshState reopens the picker because no bitmap remains.
        if (bufferImageProcessed && !isNewBufferIntent) {
            if (snapshotTakenInBufferMode) {
                isBufferMode = false
                bufferImageProcessed = false
                snapshotTakenInBufferMode = false
            } else {
                selectedBitmap?.recycle()
                selectedBitmap = null
                imageController.secondary = null
                state = LoadState2.READY
                captureButton.active = false
                captureButton.visibility = View.INVISIBLE
                selectionFrame.touchEnabled = false
                selectionFrame.visibility = View.INVISIBLE
                selectImageButton.isEnabled = true

                try {
                    // lockCanvas needs a valid surface; exceptions from locking or posting are
                    // swallowed so the rest of the reset still runs.
                    if (surfaceView.holder.surface.isValid) {
                        val canvas = surfaceView.holder.lockCanvas()
                        canvas?.drawColor(android.graphics.Color.BLACK)
                        surfaceView.holder.unlockCanvasAndPost(canvas)
                    }
                } catch (e: Exception) {
                    e.message
                }

                if (state == LoadState2.READY) {
                    needsRender = true
                    refreshState()
                }

                bufferImageProcessed = false
                isBufferMode = false
            }
        }

        // Mode buttons are rebuilt from the new Intent's extra_mode before the Intent itself is
        // handled.
        setupModeButtons()
        handleIncomingIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        Objects.toString(state)
        // While a picker is open its callback will set the controls, so nothing is changed here.
        if (isPickerLaunched) return

        // Re-applies control visibility for the current state; IMAGE_LOADED also redraws the
        // bitmap, since the SurfaceView's surface can be destroyed while the activity is hidden.
        when (state) {
            LoadState2.IMAGE_LOADED -> {
                selectImageButton.isEnabled = true
                captureButton.active = true
                captureButton.visibility = View.VISIBLE
                selectionFrame.touchEnabled = true
                selectionFrame.visibility = View.VISIBLE

                val currentBitmap = selectedBitmap
                if (currentBitmap != null) imageController.drawFrame(currentBitmap)
            }

            // A crop that reached PROCESSING or a failure is resolved by matching the controls to
            // selectedBitmap.
            LoadState2.ERROR, LoadState2.PROCESSING -> restoreControlsState()
            LoadState2.READY -> {
                selectImageButton.isEnabled = true
                captureButton.active = false
                captureButton.visibility = View.INVISIBLE
                selectionFrame.touchEnabled = false
                selectionFrame.visibility = View.INVISIBLE
            }
            else -> {
                captureButton.active = false
                captureButton.visibility = View.INVISIBLE
                selectionFrame.touchEnabled = false
                selectionFrame.visibility = View.INVISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaves the hint hidden and fully opaque for a later showGestureAnimation; with listeners
        // removed, a pending fadeOutGesture never fires.
        if (::gestureAnimationView.isInitialized) {
            gestureAnimationView.cancelAnimation()
            gestureAnimationView.removeAllAnimatorListeners()
            gestureAnimationView.visibility = View.GONE
            gestureAnimationView.alpha = 1.0f
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // first_launch is stored as false unconditionally, so a restored instance is never treated
        // as a first launch.
        outState.putBoolean("first_launch", false)
        outState.putBoolean("isBufferMode", isBufferMode)
        outState.putBoolean("bufferImageProcessed", bufferImageProcessed)
        outState.putBoolean("snapshotTakenInBufferMode", snapshotTakenInBufferMode)
        outState.putBoolean("isPickerLaunched", isPickerLaunched)
    }

    /**
     * With from_message set and a non-null ThreadAssertions.messageBitmap, that bitmap is shown
     * directly and the picker is skipped. A message Intent with no bitmap leaves buffer mode and
     * falls through to refreshState, which opens the picker. A plain Intent only reaches
     * refreshState while state is still INITIALIZING, so repeat deliveries keep the current image.
     */
    fun handleIncomingIntent(intent: Intent) {
        intent.getBooleanExtra("from_message", false)
        if (intent.getBooleanExtra("from_message", false)) {
            isBufferMode = true
            bufferImageProcessed = false
            snapshotTakenInBufferMode = false

            val bufferedBitmap = ThreadAssertions.messageBitmap
            if (bufferedBitmap != null) {
                try {
                    // selectedBitmap takes the same reference, so recycling it in onDestroy or
                    // onNewIntent recycles ThreadAssertions.messageBitmap's object too.
                    selectedBitmap = bufferedBitmap
                    imageController.drawFrame(bufferedBitmap)
                    state = LoadState2.IMAGE_LOADED
                    selectionFrame.touchEnabled = true
                    selectionFrame.visibility = View.VISIBLE
                    captureButton.active = true
                    captureButton.visibility = View.VISIBLE
                    selectImageButton.isEnabled = true
                    // Fitting the frame is posted, so it runs after layout has given the surface
                    // its size.
                    updateSelectionFrame()
                    bufferImageProcessed = true
                } catch (e: Exception) {
                    e.message
                    showError(getString(R.string.loading_error, e.message ?: "Unknown"))
                    refreshState()
                }
                // Removing the flag means later reads of this same Intent object take the
                // non-message path.
                intent.removeExtra("from_message")
                return
            }

            isBufferMode = false
            needsRender = true
        } else {
            if (selectedBitmap == null && state == LoadState2.INITIALIZING) {
                needsRender = true
            }
            if (state != LoadState2.INITIALIZING) return
        }

        refreshState()
    }

    /**
     * Decodes the full-size image and closes the stream; applyExifRotation then reopens the Uri to
     * read orientation. On a null decode or any exception, showError sets ERROR, but
     * restoreControlsState immediately replaces it with IMAGE_LOADED or READY to match the
     * previous selectedBitmap.
     */
    fun loadImageFromUri(uri: Uri) {
        try {
            val inputStream: InputStream? = contentResolver.openInputStream(uri)
            val originalBitmap = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()

            if (originalBitmap != null) {
                val correctBitmap = applyExifRotation(uri, originalBitmap)
                selectedBitmap = correctBitmap
                imageController.drawFrame(correctBitmap)
                state = LoadState2.IMAGE_LOADED
                selectionFrame.touchEnabled = true
                selectionFrame.visibility = View.VISIBLE
                captureButton.active = true
                captureButton.visibility = View.VISIBLE
                selectImageButton.isEnabled = true
                updateSelectionFrame()
            } else {
                showError(getString(R.string.failed_to_load_image))
                restoreControlsState()
            }
        } catch (e: Exception) {
            e.message
            showError(getString(R.string.loading_error, e.message ?: "Unknown"))
            restoreControlsState()
        }
    }

    /**
     * Starts from 1, the EXIF value for upright, so any read failure returns the bitmap unchanged.
     * Values 2 and 4 mirror horizontally or vertically, and 3, 6 and 8 rotate by 180, 90 and 270
     * degrees; any other value leaves the matrix identity. A non-identity matrix yields a new
     * filtered bitmap, e.g. orientation 6 turns a 4000x3000 image into 3000x4000.
     */
    fun applyExifRotation(uri: Uri, bitmap: Bitmap): Bitmap {
        var rotation = 1
        try {
            val inputStream = contentResolver.openInputStream(uri)
            val exif = inputStream!!.use { ExifReader(it) }

            val tag: ExifTag? = exif.getAttribute("Orientation")
            if (tag != null) {
                try {
                    // The tag value is decoded with the file's own byte order.
                    rotation = tag.getIntValue(exif.byteOrder)
                } catch (e: NumberFormatException) {
                    e.message
                }
            }
        } catch (e: Exception) {
            e.message
        }

        val matrix = Matrix()
        when (rotation) {
            2 -> matrix.postScale(-1f, 1f)
            3 -> matrix.postRotate(180f)
            4 -> matrix.postScale(1f, -1f)
            6 -> matrix.postRotate(90f)
            8 -> matrix.postRotate(270f)
        }

        return if (!matrix.isIdentity) {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            bitmap
        }
    }

    fun updateSelectionFrame() {
        // Uses the same fit-centre maths as cropToSelection. With a 1080x1920 surface and a
        // 4000x3000 bitmap, scale = min(0.27, 0.64) = 0.27, giving a 1080x810 image at ox 0, oy
        // 555; those bounds go to the frame's init. If no bitmap is set by the time the post runs,
        // it returns without change.
        selectionFrame.post {
            val vw = surfaceView.width.toFloat()
            val vh = surfaceView.height.toFloat()
            val bw = selectedBitmap?.width?.toFloat() ?: return@post
            val bh = selectedBitmap?.height?.toFloat() ?: return@post

            val scale = min(vw / bw, vh / bh)
            val ox = (vw - bw * scale) / 2f
            val oy = (vh - bh * scale) / 2f

            val imageBounds = RectF(ox, oy, ox + bw * scale, oy + bh * scale)
            selectionFrame.init(imageBounds, scale, ox, oy)
        }
    }

    /**
     * Always leaves state as ERROR; callers wanting normal controls call restoreControlsState
     * afterwards. The previous toast is cancelled so messages do not queue.
     */
    fun showError(message: String) {
        state = LoadState2.ERROR
        currentToast?.cancel()
        currentToast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        currentToast?.show()
        selectImageButton.isEnabled = true
    }

    /**
     * Shows the select hint only when an image is loaded and ChatUiHelpers allows the
     * CAMERA_SELECT hint, centred 10 dp right of and below the frame's bottom-right corner.
     */
    fun showSelectGesture() {
        if (!gestureHintShown && state == LoadState2.IMAGE_LOADED && ChatUiHelpers.shouldShowHint(this, HintType.CAMERA_SELECT)) {
            val density = resources.displayMetrics.density
            val bottomRight = selectionFrame.getRectBottomRight()
            showGestureAnimation(
                "anim/select_gesture.json",
                bottomRight.x + (10 * density),
                bottomRight.y + (10 * density)
            ) {
            }
        }
    }

    fun showGestureAnimation(
        animAssetPath: String,
        targetX: Float,
        targetY: Float,
        onComplete: () -> Unit
    ) {
        // Clears any running hint first, including a pending fade, so listeners from an earlier
        // call cannot fire fadeOutGesture on this one.
        gestureAnimationView.cancelAnimation()
        gestureAnimationView.removeAllAnimatorListeners()
        gestureAnimationView.animate().cancel()

        // Pinning to top-start with zero margins makes the x and y set below land on the target
        // within the parent.
        val lp = gestureAnimationView.layoutParams
        if (lp is FrameLayout.LayoutParams) {
            lp.gravity = Gravity.START or Gravity.TOP
            lp.marginStart = 0
            lp.marginEnd = 0
            lp.topMargin = 0
            gestureAnimationView.layoutParams = lp
        }

        gestureAnimationView.setAnimation(animAssetPath)
        // Swipe assets repeat once, so they play twice; every other asset plays once.
        gestureAnimationView.setRepeatCount(if (animAssetPath.contains("swipe_gesture")) 1 else 0)
        gestureAnimationView.setLayerType(View.LAYER_TYPE_NONE, null)

        // The view is VISIBLE but transparent, so it is laid out and measured before being
        // positioned.
        gestureAnimationView.alpha = 0f
        gestureAnimationView.visibility = View.VISIBLE

        // Positioning waits for the first pre-draw, when the measured size is known; the listener
        // removes itself so it runs once. The view is centred on the target: a 200x200 view aimed
        // at (500, 900) gets x 400, y 800. With no size yet it stays transparent.
        gestureAnimationView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                gestureAnimationView.viewTreeObserver.removeOnPreDrawListener(this)

                val viewW = gestureAnimationView.width
                val viewH = gestureAnimationView.height

                if (viewW > 0 && viewH > 0) {
                    gestureAnimationView.x = targetX - (viewW / 2f)
                    gestureAnimationView.y = targetY - (viewH / 2f)
                    gestureAnimationView.animate()
                        .alpha(1f)
                        .setDuration(100)
                        .start()
                }
                return true
            }
        })

        // When playback ends, after any repeat, the hint fades out and onComplete runs.
        gestureAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                fadeOutGesture(this@ImageInputActivity, onComplete)
            }
        })
    }

    /**
     * Moves to READY and, unless a picker is already open, opens the gallery when there is no
     * image. openGallery is launched through lifecycleScope, so the launch is cancelled with the
     * activity.
     */
    fun refreshState() {
        state = LoadState2.READY
        selectImageButton.isEnabled = true

        if (isPickerLaunched) return

        val shouldLoad = selectedBitmap == null
        needsRender = false
        firstLaunch = false

        // With no image yet, open the picker
        if (shouldLoad) {
            lifecycleScope.launch {
                openGallery()
            }
        }
    }

    fun openGallery() {
        if (isPickerLaunched) return

        try {
            captureButton.active = false
            captureButton.visibility = View.INVISIBLE
            selectionFrame.touchEnabled = false
            selectionFrame.visibility = View.INVISIBLE
            isPickerLaunched = true

            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 33 ||
               (sdkInt >= 30 && SdkVersionHelper.getExtensionVersion() >= 2) ||
                packageManager.resolveActivity(
                    Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                    PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                ) != null ||
                packageManager.resolveActivity(
                    Intent("com.google.android.gms.provider.action.PICK_IMAGES"),
                    PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
                ) != null) {

                photoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            } else {
                contentPickerLauncher.launch("image/*")
            }
        } catch (e: Exception) {
            // If launching throws, GetContent is tried once; if that also fails, the flag is
            // cleared, an error toast is shown and the controls are restored.
            isPickerLaunched = false
            e.message
            try {
                isPickerLaunched = true
                contentPickerLauncher.launch("image/*")
            } catch (e2: Exception) {
                isPickerLaunched = false
                e2.message
                currentToast?.cancel()
                currentToast = Toast.makeText(this, R.string.error_opening_gallery, Toast.LENGTH_SHORT)
                currentToast?.show()
                restoreControlsState()
            }
        }
    }

    /**
     * Sets state and controls from selectedBitmap alone: IMAGE_LOADED with the crop controls shown
     * if one exists, otherwise READY with them hidden; the picker button is enabled either way.
     */
    fun syncControlsWithImage() {
        when {
            selectedBitmap != null -> {
                state = LoadState2.IMAGE_LOADED
                captureButton.active = true
                captureButton.visibility = View.VISIBLE
                selectionFrame.touchEnabled = true
                selectionFrame.visibility = View.VISIBLE
                selectImageButton.isEnabled = true
            }

            else -> {
                state = LoadState2.READY
                captureButton.active = false
                captureButton.visibility = View.INVISIBLE
                selectionFrame.touchEnabled = false
                selectionFrame.visibility = View.INVISIBLE
                selectImageButton.isEnabled = true
            }
        }
    }

    /**
     * Same mapping as syncControlsWithImage; picker callbacks, onResume and error paths use this
     * one to undo a locked or hidden control set.
     */
    fun restoreControlsState() {
        when {
            selectedBitmap != null -> {
                state = LoadState2.IMAGE_LOADED
                captureButton.active = true
                captureButton.visibility = View.VISIBLE
                selectionFrame.touchEnabled = true
                selectionFrame.visibility = View.VISIBLE
                selectImageButton.isEnabled = true
            }

            else -> {
                state = LoadState2.READY
                captureButton.active = false
                captureButton.visibility = View.INVISIBLE
                selectionFrame.touchEnabled = false
                selectionFrame.visibility = View.INVISIBLE
                selectImageButton.isEnabled = true
            }
        }
    }

    /**
     * Runs OCR on the Default dispatcher; any exception yields an empty string, so callers cannot
     * tell a failure from a bitmap with no text.
     */
    suspend fun recognizeText(bitmap: Bitmap): String {
        return try {
            withContext(Dispatchers.Default) {
                OcrRecognizer.recognizeImageFile(bitmap)
            }
        } catch (e: Exception) {
            e.message
            ""
        }
    }

    /**
     * Maps the frame from view to bitmap pixels by undoing the fit-centre transform. With the
     * numbers from updateSelectionFrame (scale 0.27, ox 0, oy 555), a frame of left 108, top 600,
     * right 540, bottom 800 gives l 400, t 166, r 2000, b 907, a 1600x741 crop.
     */
    fun cropToSelection(bitmap: Bitmap): Bitmap {
        val vw = surfaceView.width.toFloat()
        val vh = surfaceView.height.toFloat()
        val bw = bitmap.width.toFloat()
        val bh = bitmap.height.toFloat()
        val scale = min(vw / bw, vh / bh)
        val ox = (vw - bw * scale) / 2f
        val oy = (vh - bh * scale) / 2f
        val sel = selectionFrame.getRect()

        var l = ((sel.left - ox) / scale).toInt()
        var t = ((sel.top - oy) / scale).toInt()
        var r = ((sel.right - ox) / scale).toInt()
        var b = ((sel.bottom - oy) / scale).toInt()

        // Clamping keeps the crop inside the bitmap and at least one pixel wide and tall, even
        // when the frame lies off the image; if createBitmap still throws, the uncropped bitmap is
        // returned.
        l = l.coerceIn(0, bitmap.width - 1)
        t = t.coerceIn(0, bitmap.height - 1)
        r = r.coerceIn(l + 1, bitmap.width)
        b = b.coerceIn(t + 1, bitmap.height)

        return try {
            Bitmap.createBitmap(bitmap, l, t, r - l, b - t)
        } catch (e: Exception) {
            e.message
            bitmap
        }
    }

    /**
     * Reads extra_mode from the current Intent, defaulting to mode_latex, and shows one of the two
     * switch buttons. mode_latex shows the button to OpenInputActivity, mode_image the one to the
     * chat activity; any other value leaves both buttons as they were. Each switch starts its
     * target without animation and finishes this screen.
     */
    fun setupModeButtons() {
        mode = intent.getStringExtra("extra_mode") ?: "mode_latex"

        if (mode == "mode_latex" && !analyticsInitialized) {
            OcrRecognizer.init(this)
            analyticsInitialized = true
        }

        val noAnim = ActivityOptions.makeCustomAnimation(this, 0, 0)

        when (mode) {
            "mode_latex" -> {
                openInputButton.visibility = View.VISIBLE
                openChatButton.visibility = View.GONE
                openInputButton.setOnClickListener {
                    val i = Intent(this, OpenInputActivity::class.java).apply {
                        putExtra("extra_mode", "mode_latex")
                    }
                    startActivity(i, noAnim.toBundle())
                    finishAfterTransition()
                }
            }

            "mode_image" -> {
                openInputButton.visibility = View.GONE
                openChatButton.visibility = View.VISIBLE
                openChatButton.setOnClickListener {
                    val i = Intent(this, UnnamedHostWrapperView::class.java)
                    startActivity(i, noAnim.toBundle())
                    finishAfterTransition()
                }
            }
        }
    }
}
