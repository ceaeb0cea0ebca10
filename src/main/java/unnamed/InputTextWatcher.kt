package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.galrenor.ai.ChatActivity

/** Kind 0: the chat input; every change re-evaluates whether the send button is enabled. */
class InputTextWatcher(@JvmField val activity: ChatActivity, @JvmField val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateSendButton()
    }
}
