package unnamed

import android.graphics.Color
import com.galrenor.ai.ChatActivity
import com.google.android.material.color.MaterialColors

// The chat screen's own helpers of ChatUiHelpers; kept apart so the shared helpers compile
// without the chat screen.

/** Shows on the quick-mode button whether the math quick mode is on. */
fun ChatUiHelpers.Companion.updateQuickModeButton(chat: ChatActivity) {
    val button = chat.quickModeButton
    if (chat.isDarkMode) {
        ChatUiHelpers.tintQuickButton(chat, button, chat.isMathModeActive)
    } else {
        button.alpha = 1.0f
        button.setColorFilter(
            if (chat.isMathModeActive) MaterialColors.getColor(button, com.google.android.material.R.attr.colorPrimary, Color.BLACK)
            else Color.GRAY,
        )
    }
}

/** Shows the selected model's name (its id without the provider prefix) on the model button. */
fun ChatUiHelpers.Companion.updateModelButtonLabel(chat: ChatActivity) {
    chat.modelSelectorButton.text = chat.selectedModelId.substringAfter(':')
}
