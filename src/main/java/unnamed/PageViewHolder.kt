package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

/** One onboarding page in the pager; page is the one it shows, so an equal page is not rebound. */
class PageViewHolder(val binding: PromoPageBinding) : RecyclerView.ViewHolder(binding.root) {
    var page: PromoPage? = null

    companion object {
        /**
         * Shows the plan chip of a feature row, tinted by the plan: no badge hides it, and without
         * its text the chip is a plain coloured mark.
         */
        @JvmStatic
        fun bindBadge(chip: Chip, badge: Badge?, showText: Boolean, context: Context) {
            if (badge == null) {
                chip.visibility = View.GONE
                return
            }
            chip.visibility = View.VISIBLE
            chip.text = if (showText) context.getString(badge.labelRes) else ""
            chip.chipBackgroundColor = ColorStateList.valueOf(context.getColor(badge.colorRes))
            chip.setTextColor(context.getColor(android.R.color.white))
        }
    }
}
