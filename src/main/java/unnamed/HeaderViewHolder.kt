package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrenor.R

/**
 * A section header row: of the drawer's chat list (r_aeq: its title), or of the model selector
 * (r_aez: title, model count and the expand arrow; the whole row toggles the section).
 */
class HeaderViewHolder(view: View) : BaseViewHolder(view) {
    @JvmField val titleView: TextView = view.findViewById(R.id.header_title)
    lateinit var countView: TextView
    lateinit var arrowView: ImageView
    lateinit var rowView: View

    constructor(adapter: ModelListAdapter, view: View) : this(view) {
        countView = view.findViewById(R.id.header_count)
        arrowView = view.findViewById(R.id.header_arrow)
        rowView = view
    }
}
