package unnamed

import com.galrenor.ai.ChatActivity

/** The chat's model state shown in its controls. */
object ModelUi {
    /** A model was chosen in the selector: it becomes the chat's model and the button shows it. */
    @JvmStatic
    fun onModelChanged(chat: ChatActivity) {
        chat.defaultModelId?.let { chat.selectedModelId = it }
        ChatUiHelpers.updateModelButtonLabel(chat)
        chat.updateInternetButton()
    }
}
