package unnamed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galrenor.R
import com.google.android.material.button.MaterialButton

/**
 * A dialog from [layoutRes] with an icon, a title and a message. Only the buttons in [buttons]
 * (button id to ButtonAction: label and action) are shown; a click closes the dialog and runs
 * the action.
 */
object DialogHelper {
    @JvmStatic
    fun showDialog(activity: Activity, layoutRes: Int, title: String, message: String?, iconRes: Int, buttons: Map<*, *>) {
        val view = activity.layoutInflater.inflate(layoutRes, null)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        view.findViewById<TextView>(R.id.dialog_title)?.text = title
        view.findViewById<TextView>(R.id.dialog_message)?.text = message
        view.findViewById<ImageView>(R.id.dialog_icon)?.setImageResource(iconRes)
        for (id in intArrayOf(R.id.dialog_upgrade_button, R.id.dialog_select_model_button, R.id.dialog_cancel_button)) {
            view.findViewById<View>(id)?.visibility = View.GONE
        }
        for ((key, value) in buttons) {
            val button = view.findViewById<MaterialButton>((key as Number).toInt()) ?: continue
            val action = value as ButtonAction
            button.visibility = View.VISIBLE
            button.text = action.text as CharSequence?
            button.setOnClickListener(DialogClickListener2(dialog, action, 1))
        }
        dialog.show()
    }
}
