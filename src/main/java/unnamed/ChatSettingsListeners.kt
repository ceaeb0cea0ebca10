package unnamed

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.galrenor.R
import com.galrenor.ai.AiChatSettingsActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

// The chat settings' dialog listeners that ClickHandler and AiChatSettingsActivity name.

/** A row of the start-screen picker: index 0, 1, 2 sets "input", "calculator", "ai_chat". */
class ScreenOptionListener(
    private val activity: AiChatSettingsActivity,
    private val entries: Array<String>,
    private val dialog: BottomSheetDialog,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.setDefaultScreen(SCREENS[index], dialog)
    }

    companion object {
        val SCREENS = arrayOf("input", "calculator", "ai_chat")
    }
}

/**
 * Saves the edited custom prompt at [index] (both fields required, else a toast and the dialog
 * stays open), keeps it selected and closes the dialog.
 */
class PromptSaveListener(
    private val nameInput: EditText,
    private val textInput: EditText,
    private val activity: AiChatSettingsActivity,
    private val index: Int,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val name = nameInput.text.toString().trim()
        val text = textInput.text.toString().trim()
        if (name.isEmpty() || text.isEmpty()) {
            activity.showToast(R.string.name_text_empty_error)
            return
        }
        activity.customPrompts[index] = CustomPrompt(name, text)
        activity.saveCustomPrompts()
        activity.promptIndex = index
        activity.customPromptSelected = true
        activity.updatePromptDisplay()
        activity.savePromptSelection()
        dialog.dismiss()
    }
}
