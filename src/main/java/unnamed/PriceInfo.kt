package unnamed

/** The display prices of the paid plans: [price] for basic, [currencyCode] for premium (the names its users read). */
class PriceInfo(@JvmField val price: String, @JvmField val currencyCode: String) {
    /** The basic price, under the name the refresh reads. */
    val label: String
        get() = price

    /** The premium price, under the name the refresh reads. */
    val amount: String
        get() = currencyCode
}
