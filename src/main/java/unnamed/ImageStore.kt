package unnamed

import android.graphics.Bitmap

/**
 * Holds the picture the camera cropped in mode_image until the chat takes it as an attachment:
 * the chat's pending slot (ThreadAssertions.pendingBitmap), which it attaches on resume.
 */
object ImageStore {
    @JvmStatic
    var bitmap: Bitmap?
        get() = ThreadAssertions.pendingBitmap
        set(value) {
            ThreadAssertions.pendingBitmap = value
        }
}
