package unnamed

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.galrenor.R
import com.galrenor.ai.ChatActivity

/** Colours of the chat screen's popups, and the bitmap another screen hands to the chat. */
object ModelUtils {
    /** The drawing or camera screen's bitmap waiting for the chat; the same slot as ThreadAssertions'. */
    @JvmStatic
    var pendingBitmap: Bitmap?
        get() = ThreadAssertions.pendingBitmap
        set(value) {
            ThreadAssertions.pendingBitmap = value
        }

    /** Popup icons: the hidden-toolbar tint in dark mode, the toolbar tint otherwise. */
    @JvmStatic
    fun getIconTint(activity: ChatActivity): Int = ContextCompat.getColor(
        activity,
        if (activity.isDarkMode) R.color.toolbar_icon_hidden else R.color.toolbar_icon,
    )

    /** Popup titles: white on the dark popup, the chat screen's text colour otherwise. */
    @JvmStatic
    fun getPrimaryTextColor(activity: ChatActivity): Int = ContextCompat.getColor(
        activity,
        if (activity.isDarkMode) R.color.white_static else R.color.black,
    )
}
