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

/**
 * Confirms deleting the custom prompt at [index]: it is removed and saved, the selection moves
 * to the first system prompt, and both the confirmation and the edit dialog close.
 */
class DialogOkClickListener(
    private val activity: AiChatSettingsActivity,
    private val index: Int,
    private val confirmDialog: Dialog,
    private val editDialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (index in activity.customPrompts.indices) {
            activity.customPrompts.removeAt(index)
            activity.saveCustomPrompts()
        }
        activity.customPromptSelected = false
        activity.promptIndex = 0
        activity.updatePromptDisplay()
        activity.savePromptSelection()
        confirmDialog.dismiss()
        editDialog.dismiss()
    }
}

/** The subscription dialogs' buttons: kind 0 opens the login screen, 1 the subscription screen. */
class ManageSubscriptionListener(
    private val dialog: Dialog,
    private val activity: AiChatSettingsActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        val screen = if (kind == 0) com.galrenor.login.LoginActivity::class.java else com.galrenor.subscription.SubscriptionActivity::class.java
        activity.startActivity(Intent(activity, screen))
    }
}

/**
 * "My promo codes" (ClickHandler type 9): loads the account's codes (PromoCodesLoader) and shows
 * them, or reports the failure; the button is enabled again afterwards.
 */
class PromoCodeLoader(private val activity: AiChatSettingsActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val result = try {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, PromoCodesLoader(activity, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as PromoCodesResult?
        } catch (e: Exception) {
            null
        }
        activity.myPromoCodesButton.isEnabled = true
        if (result != null && result.success) {
            AiChatSettingsActivity.showPromoCodesDialog(activity, result.promoCodes ?: emptyList<Any>())
        } else {
            activity.showToast(R.string.error_unknown)
        }
    }
}

/** The browser page of a URL (ClickHandler type 8), shown in the default browser. */
class CustomTabsBuilder {
    val intent: Intent = Intent(Intent.ACTION_VIEW)

    fun build(): CustomTabsBuilder = this

    val bundle: android.os.Bundle? get() = null
}
