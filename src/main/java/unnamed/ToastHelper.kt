package unnamed

import com.galrenor.ai.ChatActivity

object ToastHelper {
    /** Shows the string [resId] through the chat's single toast; [label] is the caller's note. */
    @JvmStatic
    fun showResourceToast(activity: ChatActivity, resId: Int, label: String, duration: Int) {
        activity.showToast(activity.getString(resId), duration)
    }
}
