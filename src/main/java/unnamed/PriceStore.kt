package unnamed

import android.content.Context
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * The plan prices shown by the subscription screen, shared by every instance of it: the current
 * state, the job that refreshes it, and the conversions from the service's price answer.
 */
object PriceStore {
    @JvmField
    val prices: MutableStateFlow<PriceState> = MutableStateFlow(PriceState())

    @JvmField
    var refreshJob: Job? = null

    /** The same state, under the name the refresh uses. */
    val state: MutableStateFlow<PriceState>
        get() = prices

    /** The basic and premium display prices of a subscription-prices answer (as cached). */
    @JvmStatic
    fun parse(json: JSONObject): PriceInfo {
        val pricing = PricingParser.parsePricingJson(json)
        return PriceInfo(pricing.basicDisplay, pricing.premiumDisplay)
    }

    /** The currency sign of a display price: "799 ₽" gives "₽", "$10" gives "$". */
    @JvmStatic
    fun formatCurrency(display: String): String =
        display.filterNot { it.isDigit() || it == '.' || it == ',' || it.isWhitespace() }

    fun format(display: String): String = formatCurrency(display)
}

/** PriceState's copy with another loading flag, as a member call. */
fun PriceState.copyWithLoading(isLoading: Boolean): PriceState = PriceState.copyWithLoading(this, isLoading)

/** The service's current prices for the user's country, or null when they can't be had. */
suspend fun fetchStateUpdate(context: Context): PriceInfo? {
    val country = SubscriptionManager.getUserCountryCode(context)
    val pricing = SubscriptionPriceLoader(context, country, false, null).invokeSuspend(Unit) as RegionalPricing?
    return pricing?.let { PriceInfo(it.basicDisplay, it.premiumDisplay) }
}
