/*
 * Fills the slider captcha dialog from the captcha service's puzzle response, shows an error when
 * the puzzle cannot be used, and posts the user's answer. applyCaptcha decodes the base64 image
 * and piece into bitmaps, hands them to the captcha view with their sizes, and keeps the token on
 * the dialog. submitCaptcha makes a blocking OkHttp call on the caller's dispatcher. It then moves
 * to the main thread to pass the response to CaptchaResultHandler, and falls back to
 * showCaptchaError on any exception.
 */
package unnamed

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import com.galrenor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/** A new puzzle from the captcha service: its token, images and sizes go into the dialog. */
fun applyCaptcha(dialog: CaptchaDialog, response: Response, body: String?, onComplete: (() -> Unit)?) {
    // When isAttached reports false, no view is touched and onComplete is not called.
    if (!dialog.isAttached()) return
    dialog.progressBar.visibility = View.GONE
    // A non-success HTTP status or a null body is handled like a reply whose "success" is missing
    // or false.
    val json = if (response.isSuccessful && body != null) JSONObject(body) else null
    if (json == null || !json.optBoolean("success", false)) {
        showCaptchaError(dialog, onComplete)
        return
    }
    dialog.token = json.getString("token")
    val image = Base64.decode(json.getString("image"), Base64.DEFAULT)
    val piece = Base64.decode(json.getString("piece"), Base64.DEFAULT)
    // Missing size fields fall back to width 300 and pieceSize 50, and y falls back to 0.
    dialog.captchaView.setImages(
        BitmapFactory.decodeByteArray(image, 0, image.size),
        BitmapFactory.decodeByteArray(piece, 0, piece.size),
        json.optInt("y"), json.optInt("width", 300), json.optInt("pieceSize", 50),
    )
    dialog.captchaView.reset()
    dialog.captchaView.isEnabled = true
    // onComplete runs only once the new puzzle is in place; the error path calls it separately.
    onComplete?.invoke()
}

/** The puzzle could not be loaded: the error line, and the refresh button to try again. */
fun showCaptchaError(dialog: CaptchaDialog, onComplete: (() -> Unit)?) {
    if (!dialog.isAttached()) return
    dialog.progressBar.visibility = View.GONE
    CaptchaDialog.showError(dialog, dialog.getString(R.string.captcha_verify_error))
    onComplete?.invoke()
}

/** Sends the released slider position with the puzzle's token; CaptchaResultHandler shows the answer. */
suspend fun submitCaptcha(token: String, value: Float, dialog: CaptchaDialog) {
    // execute() blocks, so this must be called from a background dispatcher.
    try {
        // The body is {"token": ..., "value": ...}, with the slider value widened to a double.
        val body = JSONObject().put("token", token).put("value", value.toDouble()).toString()
        val request = Request.Builder()
            .url(Hosts.url("https://m.service.example/api/v1/auth/captcha/verify"))
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        val response = dialog.httpClient.newCall(request).execute()
        // The body is read here, off the main thread, because string() reads the network stream.
        val text = response.body?.string()
        // CaptchaResultHandler receives the raw response and text and decides success or failure
        // itself.
        withContext(Dispatchers.Main, CaptchaResultHandler(dialog, response, text, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
    } catch (e: Exception) {
        // Network and I/O failures land here, and so does any exception thrown by the result
        // handler inside the withContext above.
        withContext(Dispatchers.Main) { showCaptchaError(dialog, null) }
    }
}
