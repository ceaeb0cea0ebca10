package unnamed

import com.galrenor.R

/** The plan a feature of an onboarding page needs, shown as a chip beside it. */
enum class Badge(val labelRes: Int, val colorRes: Int) {
    FREE(R.string.plan_free, R.color.color_success),
    BASIC(R.string.plan_basic, R.color.color_primary),
    PREMIUM(R.string.plan_premium, R.color.color_warning)
}
