package unnamed

/**
 * Picks the chat endpoint that answers (ApiProvider2.resolveBaseUrl); the cast is to the
 * receiver's own class.
 */
suspend fun ApiProvider2.fetchResult() = (this as ApiProvider2).resolveBaseUrl()
