package unnamed

import android.graphics.Bitmap

/**
 * Holds the picture the camera cropped in mode_image until the chat takes it as an attachment.
 */
object ImageStore {
    @JvmStatic
    var bitmap: Bitmap? = null
}
