package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The app's list row holder: a RecyclerView holder that knows its position in its adapter. */
abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The row's position in the adapter that bound it (NO_POSITION while none). */
    fun adapterPosition(): Int = bindingAdapterPosition
}
