package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrenor.R

/**
 * A chat row of the drawer (r_aes): its title, the pin mark and the chat or image icon. A tap
 * opens the chat, a long press opens its menu (pin, rename, delete); the open chat is selected.
 */
class SessionViewHolder(private val adapter: ItemListAdapter, view: View) : BaseViewHolder(view) {
    @JvmField val titleView: TextView = view.findViewById(R.id.session_title)
    @JvmField val pinView: ImageView = view.findViewById(R.id.session_pin)
    @JvmField val imageView: ImageView = view.findViewById(R.id.session_image)

    fun bind(session: ChatSession) {
        titleView.text = session.title
        pinView.visibility = if (session.pinned) View.VISIBLE else View.GONE
        imageView.setImageResource(if (session.imageFlag) R.drawable.ic_image_item else R.drawable.ic_chat)
        itemView.isSelected = session.id == adapter.selectedId
        itemView.setOnClickListener { adapter.clickListener.invoke(shown(session)) }
        itemView.setOnLongClickListener { view ->
            adapter.longClickListener.invoke(view, shown(session))
            true
        }
    }

    /** The row's chat as the list holds it now: a pin, title or image change rebinds only part of the row. */
    private fun shown(bound: ChatSession): ChatSession =
        (adapter.currentList.getOrNull(bindingAdapterPosition) as? SessionValue)?.session ?: bound
}
