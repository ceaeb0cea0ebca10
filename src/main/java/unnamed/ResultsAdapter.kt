package unnamed

import android.text.Html
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The chat search's hits: per row the chat's title and the snippet (the match in bold). A tap
 * hands the hit to [onClick] (ActionHandler 11: opens the chat at the message).
 */
class ResultsAdapter(private val onClick: ActionHandler) : ListAdapterBase(ItemDiffCallback(1)) {

    /** Shows [items] (replacing the list shown). */
    fun setList(items: List<ListItem>) {
        submitList(ArrayList<Any>(items))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ResultViewHolder(row)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position) as ListItem
        (holder as ResultViewHolder).bind(item)
        holder.itemView.setOnClickListener { onClick.invoke(item) }
    }

    private class ResultViewHolder(private val row: LinearLayout) : BaseViewHolder(row) {
        private val titleView = TextView(row.context).apply { setTypeface(typeface, android.graphics.Typeface.BOLD) }
        private val snippetView = TextView(row.context)

        init {
            row.addView(titleView)
            row.addView(snippetView)
        }

        fun bind(item: ListItem) {
            titleView.text = item.chatTitle
            snippetView.text = Html.fromHtml(item.messageSnippet, Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
