/*
 * Turns a pick in a drawer chat's popup menu into an action on that chat. Pinning flips the stored
 * flag and redraws the drawer, and renaming shows a prefilled text dialog and stores the new
 * title. Any kind other than 0 or 1 opens a delete confirmation. Database writes run in the
 * activity's lifecycleScope, so they are cancelled with the activity.
 */
package unnamed

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.launch

/** The actions of a chat's popup menu in the drawer (PopupClickListener, chat form). */
object ChatSessionMenu {
    /** 0 pins or unpins the chat, 1 renames it, 2 asks whether to delete it. */
    @JvmStatic
    fun onItem(activity: ChatActivity, session: ChatSession, kind: Int) {
        when (kind) {
            0 -> activity.lifecycleScope.launch {
                applyChatState(activity, session, !session.pinned)
                refreshChat(activity)
            }
            1 -> {
                val input = EditText(activity)
                input.setText(session.title)
                AlertDialog.Builder(activity)
                    .setTitle(R.string.rename)
                    .setView(input)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        val title = input.text.toString().trim()
                        // A blank or whitespace-only entry trims to empty and is dropped, while OK
                        // still closes the dialog.
                        if (title.isNotEmpty()) {
                            activity.lifecycleScope.launch {
                                activity.database.chatDao().updateSessionTitle(session.id, title)
                                refreshChat(activity)
                            }
                        }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            else -> {
                val dialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.delete)
                    .setMessage(session.title)
                    .setPositiveButton(R.string.delete, null)
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                // getButton returns the button only after show(). A listener set on the button
                // replaces the builder's handling, which would dismiss the dialog on every click,
                // and ActionClickListener3 is given the dialog.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(ActionClickListener3(activity, session, dialog, 1))
            }
        }
    }
}
