/*
 * Feeds a RecyclerView that mixes header rows and model rows, each with its own layout and view
 * holder. submitItems diffs the old list against the new one and sends per-position change events
 * instead of refreshing the whole list. A full bind sets the texts, indicators and click
 * listeners. A partial bind reads string flags from the payloads and rebinds only the parts they
 * name. Clicks leave through the constructor callbacks, and the adapter keeps no selection state
 * of its own.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrenor.R
import unnamed.ChatUiHelpers.Companion.computeDiff

class ModelListAdapter(
    @JvmField internal var items: List<ListRow>,
    currentSubscription: OcrLimitType,
    private val onFavoriteClick: (ModelInfo) -> Unit,
    internal val onSelectClick: (ModelInfo) -> Unit,
    internal val onVisionClick: (ModelInfo) -> Unit,
    private val onAvailabilityClick: (HeaderRow) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Headers are type 0 and model rows are type 1. onCreateViewHolder only tests for 0, so any
     * other value gets a model holder.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is HeaderRow -> 0
            is ModelRow -> 1
        }


    fun submitItems(newItems: List<ListRow>) {
        // The diff has to be computed while items still holds the old list, because the callback
        // compares the two lists.
        val diff =
            computeDiff(ListDiffCallback2( items, newItems, 1 ))

        // items must already hold the new list before dispatch, since the notifications can bind
        // rows at the new positions.
        items = newItems
        diff.dispatchUpdatesTo(androidx.recyclerview.widget.AdapterListUpdateCallback(this))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == 0) {
            val view =
                inflater.inflate(R.layout.r_aez, parent, false)

            HeaderViewHolder(this, view)
        } else {
            val view =
                inflater.inflate(R.layout.r_aey, parent, false)

            ModelViewHolder2(this, view)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        val item = items[position]

        when (item) {

            is HeaderRow -> {

                holder as HeaderViewHolder

                val header = item

                holder.titleView.text =
                    header.title

                holder.countView.text =
                    header.count.toString()

                // An expanded header turns its arrow 180 degrees; a collapsed one leaves it
                // unrotated.
                holder.arrowView.rotation =
                    if (header.expanded) 180f else 0f

                holder.rowView.setOnClickListener {
                    onAvailabilityClick.invoke(header)
                }
            }

            is ModelRow -> {

                holder as ModelViewHolder2

                val modelItem = item

                holder.boundModelId = modelItem.model.id

                holder.nameView.text =
                    modelItem.model.displayName

                // Description mode shows the model's description, and any other mode shows the
                // holder's requirement label. Either text is cut to 35 characters, and "..." is
                // added only when the text was longer. A 40-character text shows 35 characters
                // plus "...", while a 35-character text is shown whole.
                holder.descriptionView.text =
                    if (modelItem.useDescription) {
                        modelItem.model.description.take(35) + if (modelItem.model.description.length > 35) "..." else ""
                    } else {
                        val requirement = holder.getRequirementLabel(modelItem.model)
                        requirement.take(35) + if (requirement.length > 35) "..." else ""
                    }

                holder.bindVisionIndicators(modelItem.model)
                holder.bindSelected(modelItem.selected)
                holder.bindAvailability(modelItem)
                holder.bindFavorite(modelItem.model)

                // Listeners are reattached on every bind so they follow the row's current mode
                // and model.
                val model = modelItem.model

                holder.favoriteButtonContainer.setOnClickListener {
                    onFavoriteClick.invoke(model)
                }

                // In description mode a tap selects the model; in the other mode the tap goes to
                // the vision callback instead.
                holder.itemContainer.setOnClickListener(
                    if (modelItem.useDescription) {
                        View.OnClickListener { onSelectClick.invoke(model) }
                    } else {
                        View.OnClickListener { onVisionClick.invoke(model) }
                    }
                )


            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // An empty payload list means RecyclerView wants a full bind, so the call is handed to the
        // two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Partial updates apply only to model rows, so header holders keep what they show.
        if (holder !is ModelViewHolder2) return

        // The cast assumes that a model holder at this position always belongs to a ModelRow.
        val item = items[position] as ModelRow

        // A payload may be a single value or a list of flags. Lists are flattened and other values
        // become strings, so both forms match the flag names below. For example, the payload
        // listOf("FAVORITE_CHANGED", "SELECTION_CHANGED") rebinds both the star and the selection.
        val changes = payloads.flatMap {
            if (it is List<*>) it else listOf(it.toString())
        }

        val model = item.model

        if (changes.contains("FAVORITE_CHANGED")) {
            holder.bindFavorite(model)
        }

        if (changes.contains("SELECTION_CHANGED")) {
            holder.bindSelected(item.selected)
        }

        if (changes.contains("VISION_CHANGED")) {
            holder.bindVisionIndicators(model)
        }

        if (changes.contains("AVAILABILITY_CHANGED")) {
            holder.bindAvailability(item)
        }

        // The click listeners hold the row's model and mode, so a new star or availability binds
        // the whole row again.
        if (changes.contains("FAVORITE_CHANGED") || changes.contains("AVAILABILITY_CHANGED")) {
            onBindViewHolder(holder, position)
        }

    }

}
