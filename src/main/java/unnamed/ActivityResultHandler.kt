package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.galrenor.R
import com.galrenor.ai.ChatActivity

/**
 * The chat screen's activity results, by kind: 0 the camera (the photo written to photoUri, or a
 * returned uri), 1 a cropped image, 2 a return from the permission settings (opens the camera
 * once the permission is granted), 3 an image from the gallery, 4 a file from the document picker.
 */
class ActivityResultHandler(@JvmField val activity: ChatActivity, @JvmField val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0, 1 -> {
                val activityResult = result as? ActivityResult ?: return
                if (activityResult.resultCode != Activity.RESULT_OK) return
                val uri = activityResult.data?.data ?: (if (kind == 0) activity.photoUri else null) ?: return
                attach(uri, AttachmentType.IMAGE)
            }
            2 -> {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    AppHelpers.openCamera(activity)
                }
            }
            3 -> (result as? Uri)?.let { attach(it, AttachmentType.IMAGE) }
            4 -> (result as? Uri)?.let { attach(it, AttachmentType.FILE) }
        }
    }

    /** Files above maxFileBytes are refused with a toast; images keep their own MIME type. */
    private fun attach(uri: Uri, type: AttachmentType) {
        val size = AppHelpers.getFileSize(activity, uri)
        if (size > activity.maxFileBytes) {
            activity.showToast(activity.getString(R.string.failed_attach_images), Toast.LENGTH_SHORT)
            return
        }
        val mimeType = activity.contentResolver.getType(uri) ?: if (type == AttachmentType.IMAGE) "image/jpeg" else "application/octet-stream"
        val name = AppHelpers.getDisplayName(activity, uri) ?: uri.lastPathSegment
        AppHelpers.addAttachmentView(activity, Attachment(type, uri, name, mimeType))
        activity.updateSendButton()
    }
}
