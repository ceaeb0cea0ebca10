package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galrenor.R

/** The views of one onboarding page (startup_onboarding_page). */
class PromoPageBinding(
    val root: View,
    val image: ImageView,
    val title: TextView,
    val subtitle: TextView,
    val featuresContainer: LinearLayout
) {
    companion object {
        /** Inflates a page sized by the parent, not yet attached to it. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PromoPageBinding {
            val root = inflater.inflate(R.layout.startup_onboarding_page, parent, false)
            return PromoPageBinding(
                root,
                root.findViewById(R.id.image),
                root.findViewById(R.id.title),
                root.findViewById(R.id.subtitle),
                root.findViewById(R.id.features_container)
            )
        }
    }
}

/** One onboarding page view, inflated ahead of the pager (see ModelInflateLoader). */
fun inflateModel(inflater: LayoutInflater): View = PromoPageBinding.inflate(inflater, null).root
