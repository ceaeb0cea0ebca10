/*
 * Counts the chat's messages on IO and works out how many exceed keepCount. If none do, it shows a
 * toast; otherwise it builds a confirmation dialog from an inflated layout with the count in its
 * message. The no button gets DialogClickListener3 and the yes button a ChatDeleteListener, which
 * is given both keepCount and the computed delete count.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import unnamed.DialogDismissClickListener as ChatDeleteListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearChatDialog(
    private val keepCount: Int,
    private val activity: ChatActivity,
    private val dialogContext: ChatActivity
) {
    suspend operator fun invoke() {
        val chatCount = withContext(Dispatchers.IO) { countChatMessages(activity) }
        // Negative differences are clamped: with 3 stored and keepCount 5, 3 - 5 = -2 becomes 0
        // and the toast path is taken.
        val deleteCount = (chatCount - keepCount).coerceAtLeast(0)

        if (deleteCount == 0) {
            showToastRes(activity, R.string.no_chats_to_delete, 0)
            return
        }

        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.r_acy, null)
        val messageView = dialogView.findViewById<TextView>(R.id.dialog_message)
        val noButton = dialogView.findViewById<MaterialButton>(R.id.dialog_no_button)
        val yesButton = dialogView.findViewById<MaterialButton>(R.id.dialog_yes_button)
        messageView.text = activity.getString(R.string.confirm_cleanup_message, deleteCount)

        val alertDialog = (AlertDialog.Builder(dialogContext)).apply {
            setView(dialogView)
            setCancelable(true)
        }.create().apply {
            // Clears the default window background so only the inflated view draws.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Listeners receive the created dialog before show(), so either button can act on it.
        noButton.setOnClickListener(DialogClickListener3(alertDialog, activity, 2))
        yesButton.setOnClickListener(ChatDeleteListener(alertDialog, activity, keepCount, deleteCount))
        alertDialog.show()
    }
}
