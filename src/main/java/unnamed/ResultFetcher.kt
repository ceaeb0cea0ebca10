package unnamed

/**
 * The receiver must be an ApiProviderImpl, or the cast throws ClassCastException.
 */
suspend fun ApiProvider2.fetchResult() = (this as ApiProviderImpl).loadResult()
