package unnamed

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * What the crop screen hands to the next screen (the chat): the cropped picture, in the chat's
 * pending slot (ThreadAssertions.pendingBitmap) that it attaches on resume, and the selection it
 * was cut from (in view pixels).
 */
object AppContext {
    @JvmStatic
    var processedBitmap: Bitmap?
        get() = ThreadAssertions.pendingBitmap
        set(value) {
            ThreadAssertions.pendingBitmap = value
        }

    @JvmStatic
    var imageAnchor: RectF? = null
}
