package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import com.galrenor.login.LoginActivity

// The dialogs of the chat service's error codes (errorDialogCoroutine).

/**
 * Shows the dialog [layout] with [title], [message] and [icon]; each entry of [buttons] gives a
 * button its text and what it runs after the dialog closes (null: only closes).
 */
fun showErrorDialog(
    host: ChatActivity,
    layout: Int,
    title: String,
    message: String,
    icon: Int,
    buttons: Map<Int, Pair<String, Function0<*>?>>,
) {
    val view = host.layoutInflater.inflate(layout, null)
    view.findViewById<TextView?>(R.id.dialog_title)?.text = title
    view.findViewById<TextView?>(R.id.dialog_message)?.text = message
    view.findViewById<ImageView?>(R.id.dialog_icon)?.setImageResource(icon)
    val dialog = AlertDialog.Builder(host).setView(view).setCancelable(true).create()
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    for ((id, button) in buttons) {
        val buttonView = view.findViewById<View?>(id) ?: continue
        (buttonView as? TextView)?.text = button.first
        buttonView.setOnClickListener {
            dialog.dismiss()
            button.second?.invoke()
        }
    }
    dialog.show()
}

/** "3 h 20 min": when the limit resets. */
fun formatResetTime(host: ChatActivity, hours: Int, minutes: Int): String =
    host.getString(R.string.reset_time, hours, minutes)

/** Internet mode needs the premium plan: the plans are offered. */
fun showPremiumRequiredDialog(host: ChatActivity) {
    ThreadAssertions.openPremiumScreen(host)
}

/** A guest may not use the AI chat: sign in (r_adn). */
fun showGuestDialog(host: ChatActivity) {
    showErrorDialog(
        host, R.layout.r_adn, host.getString(R.string.login_required_title), host.getString(R.string.login_required_message), 0,
        mapOf(
            R.id.dialog_login_button to (host.getString(R.string.login_button) to { host.startActivity(Intent(host, LoginActivity::class.java)) }),
            R.id.dialog_cancel_button to (host.getString(R.string.dialog_limit_ok) to null),
        ),
    )
}

/** Runs a dialog's action (its result is not needed). */
fun runAction(host: ChatActivity, action: Function0<*>) {
    action.invoke()
}
