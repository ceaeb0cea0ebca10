package unnamed

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * What the crop screen hands to the next screen: the cropped picture and the selection it was cut
 * from (in view pixels).
 */
object AppContext {
    @JvmStatic
    var processedBitmap: Bitmap? = null

    @JvmStatic
    var imageAnchor: RectF? = null
}
