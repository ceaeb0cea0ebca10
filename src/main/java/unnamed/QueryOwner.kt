/*
 * Wraps an onboarding feature row: bind casts the row's root view and looks up its icon, title and
 * two badge chips once, returning them together.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrenor.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip

/** Binds an item_onboarding_feature row to its views. */
object QueryOwner {
    class FeatureRow(
        val card: MaterialCardView,
        val icon: ImageView,
        val title: TextView,
        val chipBadge: Chip,
        val chipBadgeSecondary: Chip
    )

    /**
     * The root itself must be a MaterialCardView; any other view type throws ClassCastException.
     */
    @JvmStatic
    fun bind(view: View): FeatureRow = FeatureRow(
        view as MaterialCardView,
        view.findViewById(R.id.icon),
        view.findViewById(R.id.title),
        view.findViewById(R.id.chip_badge),
        view.findViewById(R.id.chip_badge_secondary)
    )
}
