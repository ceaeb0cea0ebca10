/*
 * Draws the text a page script returns into an image. Every path ends in exactly one
 * completeWithBitmap call, with null for any missing or unusable value.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Base64
import android.webkit.ValueCallback
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CancellableContinuation

/**
 * The result of MessageTextFetcher's script: the message text as base64 of its UTF-8 bytes (or null).
 * The text is drawn into a bitmap as wide as the chat page, which completes the fetch.
 */
class EncodedBitmapCallback(
    private val webHost: ChatActivity,
    private val completed: BooleanHolder,
    private val cont: CancellableContinuation<Bitmap?>
) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        // Surrounding quotes are stripped, and an empty value or the text null completes the fetch
        // with no bitmap.
        val encoded = value?.trim('"')
        if (encoded.isNullOrEmpty() || encoded == "null") {
            MessageTextFetcher.completeWithBitmap(completed, cont, null)
            return
        }
        val bitmap = try {
            val text = String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)
            val density = webHost.resources.displayMetrics.density
            // Falls back to the screen width while the WebView is not yet measured, so the width
            // is not zero.
            val width = webHost.webView.width.takeIf { it > 0 } ?: webHost.resources.displayMetrics.widthPixels
            val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { textSize = 16 * density; color = Color.BLACK }
            // At density 2.0 the text is 32 px and the padding 32 px, so a 1080 px page leaves
            // 1016 px per line.
            val padding = (16 * density).toInt()
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width - 2 * padding)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
            // The height is the laid-out text plus padding above and below, and the white fill
            // lies under the text.
            Bitmap.createBitmap(width, layout.height + 2 * padding, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                canvas.drawColor(Color.WHITE)
                canvas.translate(padding.toFloat(), padding.toFloat())
                layout.draw(canvas)
            }
        } catch (e: Exception) {
            // A bad base64 string or an invalid size throws above and ends here as a null result.
            null
        }
        MessageTextFetcher.completeWithBitmap(completed, cont, bitmap)
    }
}
