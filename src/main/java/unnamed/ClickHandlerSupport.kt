package unnamed

import android.content.Context

// The account calls ClickHandler makes on SubscriptionManager.instance (the manager's own calls
// are static).

fun SubscriptionManager.loadUserState(context: Context): UserStatus = SubscriptionManager.loadUserState(context)

fun SubscriptionManager.getUserCountryCode(context: Context): String = SubscriptionManager.getUserCountryCode(context)

fun SubscriptionManager.isSupportedCountry(context: Context): Boolean = SubscriptionManager.isSupportedRegion(context)
