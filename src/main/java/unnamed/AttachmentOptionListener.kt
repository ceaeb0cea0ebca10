package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.galrenor.ai.ChatActivity

/**
 * The attach popup (r_ahs): 0 a photo from the camera (asks for the camera permission first,
 * request 101), 1 an image from the gallery, 2 any file.
 */
class AttachmentOptionListener(@JvmField val chat: ChatActivity, @JvmField val popup: PopupWindow, @JvmField val option: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        popup.dismiss()
        when (option) {
            0 -> if (ContextCompat.checkSelfPermission(chat, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                AppHelpers.openCamera(chat)
            } else {
                ActivityCompat.requestPermissions(chat, arrayOf(Manifest.permission.CAMERA), 101)
            }
            1 -> chat.galleryLauncher.launch("image/*")
            else -> chat.documentLauncher.launch(arrayOf("*/*"))
        }
    }
}
