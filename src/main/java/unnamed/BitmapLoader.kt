package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import org.tensorflow.lite.Interpreter

/**
 * The detector's session (OcrRecognizer.auxModel): its interpreter and the canvas, pixel and
 * buffer storage that detectExpressions reuses from call to call.
 */
class BitmapLoader(val context: Context) {

    /**
     * The detector model. Its asset is not part of the recovered code (neither the file nor its
     * name), so loading it fails as a missing asset does, and the recognition that needs it fails
     * with it.
     */
    val interpreterHolder: Lazy<Interpreter> = lazy {
        throw FileNotFoundException("detector model asset")
    }

    var canvasBitmap: Bitmap? = null
    var canvas: Canvas? = null

    /** Filtered drawing, as the recognizer's own canvas uses. */
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    var pixels: IntArray? = null
    var inputBuffer: ByteBuffer? = null
    var outputBuffer: ByteBuffer? = null
    var outputFloats: FloatArray? = null
}
