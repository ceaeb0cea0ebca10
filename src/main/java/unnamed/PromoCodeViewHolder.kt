/*
 * Holds the views of one promo-code row and handles its copy button. The holder finds each view
 * once when it is created, and the listener puts the row's code on the system clipboard and
 * confirms with a short toast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.galrenor.R

/** One row of the user's promo codes (layout item_promo_code). */
class PromoCodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val codeText: TextView = view.findViewById(R.id.promo_code_text)
    val statusText: TextView = view.findViewById(R.id.promo_status_text)
    val planText: TextView = view.findViewById(R.id.promo_plan_text)
    val monthsText: TextView = view.findViewById(R.id.promo_months_text)
    val dateText: TextView = view.findViewById(R.id.promo_date_text)
    val actionButton: ImageButton = view.findViewById(R.id.promo_action_button)
}

/** A promo code row's button (kind 5): the code goes to the clipboard. */
class ContextClickListener(private val context: Context, private val kind: Int, private val promo: UserPromoCode) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label promo_code is a description for the clip; the copied text is the code alone,
        // so pasting gives just the code.
        clipboard.setPrimaryClip(ClipData.newPlainText("promo_code", promo.code))
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }
}
