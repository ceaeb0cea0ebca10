package unnamed

/** One onboarding page: its picture, title and subtitle (string resources) and its feature rows. */
data class PromoPage(
    val iconRes: Int,
    val title: Int,
    val subtitle: Int,
    val features: List<OnboardingFeature>
)
