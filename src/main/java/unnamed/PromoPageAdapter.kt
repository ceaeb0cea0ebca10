/*
 * Supplies a RecyclerView from a list whose element type follows mode: mode 0 binds PromoPage
 * items into page bindings, and any other mode binds UserPromoCode items into item_promo_code
 * views. A page holder rewrites the rows of its features container in place, reusing, inflating,
 * resizing or hiding them, so one holder can show different pages without reinflating.
 * iconDefaultSize is adapter-wide state read from the first row bound and used to undo the second
 * page's enlarged icons. Mode 0 uses positions as stable ids and ignores payload rebinds, while
 * promo rows are fully rebuilt on every bind, including date formatting.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat as ColorResources
import androidx.recyclerview.widget.RecyclerView
import com.galrenor.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// Mode 0 shows onboarding pages, mode 1 shows promo codes.
class PromoPageAdapter(
    val mode: Int,
    val items: List<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        if (mode != 1) {
            // A standalone pool with room for 20 views of type 0; it is not attached to any RecyclerView
            RecyclerView.RecycledViewPool().setMaxRecycledViews(0, 20)
            // Set here in init because RecyclerView.Adapter throws if stable ids are changed after
            // an observer has registered.
            setHasStableIds(true)
        }
    }

    // Icon width and height as inflated, captured before any row is resized.
    private var iconDefaultSize: Pair<Int, Int>? = null

    override fun getItemCount(): Int = items.size

    /**
     * Each position is its own id, e.g. the page at position 2 has id 2; other modes return the
     * default id.
     */
    override fun getItemId(position: Int): Long = when (mode) {
        0 -> position.toLong()
        else -> super.getItemId(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (mode) {
        0 -> {
            val b = PromoPageBinding.inflate(LayoutInflater.from(parent.context), parent)
            PageViewHolder(b)
        }
        else -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promo_code, parent, false)
            PromoCodeViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                holder as PageViewHolder
                val page = items[position] as PromoPage
                // Pages are compared with equals, so rebinding the page a holder already shows
                // returns before touching any views.
                if (holder.page == page) return
                holder.page = page
                holder.binding.apply {
                    image.setImageResource(page.iconRes)
                    title.setText(page.title)
                    subtitle.setText(page.subtitle)

                    // Reuse existing feature rows and inflate any missing ones
                    val container = featuresContainer
                    val context = root.context
                    val inflater = LayoutInflater.from(context)
                    // Taken from the holder's adapter position rather than the position argument;
                    // only position 1 gets the larger, darker icons.
                    val isSecondPage = holder.adapterPosition == 1

                    // Read before the loop so rows added below are not hidden afterwards; e.g. 2
                    // existing rows and 4 features reuse rows 0 and 1, inflate rows 2 and 3, and
                    // hide none.
                    val childCount = container.childCount
                    page.features.forEachIndexed { index, feature ->
                        val itemView = if (index < childCount) {
                            container.getChildAt(index)
                        } else {
                            inflater.inflate(R.layout.item_onboarding_feature, container, false).also {
                                container.addView(it)
                            }
                        }

                        val itemB = QueryOwner.bind(itemView)

                        // Card is reused — restore visibility
                        itemB.card.visibility = View.VISIBLE

                        // Enlarge the icon on the second page
                        val iconView = itemB.icon
                        // Filled once, from whichever row binds first, and never reset, so rows on
                        // other pages return to that row's size.
                        if (iconDefaultSize == null) {
                            iconDefaultSize = iconView.layoutParams.width to iconView.layoutParams.height
                        }
                        // 32 dp in pixels, e.g. 64 at density 2.0; the width check avoids
                        // reassigning layout params on a row already at that size.
                        if (isSecondPage && iconView.layoutParams.width != (32 * context.resources.displayMetrics.density).toInt()) {
                            val size = (32 * context.resources.displayMetrics.density).toInt()
                            iconView.layoutParams = iconView.layoutParams.apply {
                                width = size
                                height = size
                            }
                        } else if (!isSecondPage && iconView.layoutParams.width != iconDefaultSize!!.first) {
                            val defaults = iconDefaultSize!!
                            iconView.layoutParams = iconView.layoutParams.apply {
                                width = defaults.first
                                height = defaults.second
                            }
                        }

                        iconView.setImageResource(feature.iconRes)
                        // Use different primary colors based on page
                        iconView.imageTintList = ColorStateList.valueOf(
                            context.getColor(if (isSecondPage) R.color.color_primary_dark else R.color.color_primary)
                        )
                        itemB.title.setText(feature.text)

                        // Setup badges
                        val primaryChip = itemB.chipBadge
                        val secondaryChip = itemB.chipBadgeSecondary

                        PageViewHolder.bindBadge(primaryChip, feature.badge, feature.showBadgeText, context)
                        PageViewHolder.bindBadge(secondaryChip, feature.secondaryBadge, feature.showSecondaryBadgeText, context)
                    }

                    // Hide any extra views that are no longer needed
                    for (i in page.features.size until childCount) {
                        // e.g. a page with 2 features in a container holding 4 rows hides rows 2
                        // and 3.
                        container.getChildAt(i).visibility = View.GONE
                    }
                }
            }
            else -> {
                holder as PromoCodeViewHolder
                val promo = items[position] as UserPromoCode
                val context = holder.itemView.context
                holder.codeText.text = promo.code
                holder.actionButton.setOnClickListener(ContextClickListener(context, 5, promo))

                val status: String
                val colorRes: Int
                // Pending is tested before active, so a code flagged both shows as pending; one
                // flagged neither shows as used.
                when {
                    promo.isPending -> {
                        status = context.getString(R.string.promo_status_pending)
                        colorRes = R.color.color_warning
                    }
                    promo.isActive -> {
                        status = context.getString(R.string.promo_status_active)
                        colorRes = R.color.color_success
                    }
                    else -> {
                        status = context.getString(R.string.promo_status_used)
                        colorRes = R.color.gray
                    }
                }
                holder.statusText.text = status
                // cornerRadius is in pixels, so the rounding does not scale with screen density.
                holder.statusText.background = GradientDrawable().apply {
                    cornerRadius = 12f
                    setColor(ColorResources.getColor(context, colorRes))
                }

                val tier = promo.tier
                // Matching is case-insensitive; an unknown tier keeps its text with only the first
                // letter upper-cased, e.g. "gold" becomes "Gold".
                val plan = when (tier.lowercase(Locale.ROOT)) {
                    "basic" -> context.getString(R.string.plan_basic)
                    "premium" -> context.getString(R.string.plan_premium)
                    else -> tier.replaceFirstChar { it.uppercase(Locale.ROOT) }
                }
                holder.planText.text = plan

                // promo.months both picks the plural form and fills in the number shown in the
                // string.
                holder.monthsText.text = context.resources.getQuantityString(
                    R.plurals.promo_months_count, promo.months, promo.months
                )

                var issued = promo.issuedAt
                try {
                    // The stored value must be a UTC timestamp with milliseconds and a literal Z;
                    // it is shown in the device time zone using a localized pattern.
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    val date = format.parse(issued)
                    val displayFormat = SimpleDateFormat(context.getString(R.string.promo_date_format), Locale.getDefault())
                    displayFormat.timeZone = TimeZone.getDefault()
                    val formatted = if (date != null) displayFormat.format(date) else null
                    if (formatted != null) {
                        issued = formatted
                    }
                } catch (e: Exception) {
                    // Keep the raw value when it cannot be parsed
                }
                holder.dateText.text = context.getString(R.string.promo_issued_date, issued)
            }
        }
    }

    /**
     * In mode 0 a bind with payloads changes nothing, and a full bind still meets the same-page
     * check; other modes use the default, which ignores payloads and rebinds fully.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (mode) {
            0 -> if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

}
