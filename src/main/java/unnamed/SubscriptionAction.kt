package unnamed

/**
 * What the "get a licence" button leads to (ClickHandler type 8) and what choosing a paid plan
 * leads to (ActionHandler): the shared state base, whose success forms are UrlSuccess and
 * UrlSuccess2.
 */
typealias SubscriptionAction = ChatUiHelpers

/** Not signed in: the login dialog. */
object ShowLogin : ChatUiHelpers()

/** Signed in without an e-mail. */
object ShowNoEmail : ChatUiHelpers()

/** The user's country is not served. */
class RegionBlocked(val country: String) : ChatUiHelpers()
