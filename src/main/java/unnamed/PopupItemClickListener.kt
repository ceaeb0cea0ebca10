package unnamed

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.galrenor.R
import com.galrenor.ai.ChatActivity

/**
 * The chat's More popup. Each item dismisses the popup, then by kind: 3 new chat, 4 an image from
 * the gallery, 5 search, 6 clear all messages of the chat, 7 a new stealth (unsaved) chat.
 */
class PopupItemClickListener(
    @JvmField val popup: PopupWindow,
    @JvmField val activity: ChatActivity,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        popup.dismiss()
        when (kind) {
            3 -> {
                activity.isStealthMode = false
                ActionClickListener2(activity, 10).onClick(view)
            }
            4 -> activity.galleryLauncher.launch("image/*")
            5 -> showSearchDialog()
            6 -> activity.lifecycleScope.launch(block = ClearMessagesCoroutine(activity, null))
            7 -> ActionClickListener2(activity, 7).onClick(view)
        }
    }

    /** A text field in a dialog; its search action runs SearchSubmitListener. */
    private fun showSearchDialog() {
        val field = EditText(activity)
        field.setSingleLine()
        field.imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
        field.setText(activity.sharedPreferences2.getString("last_search_query", ""))
        field.hint = activity.getString(R.string.search)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.search)
            .setView(field)
            .create()
        field.setOnEditorActionListener(SearchSubmitListener(field, activity, dialog))
        dialog.show()
    }
}
