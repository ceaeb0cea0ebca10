package unnamed

import okhttp3.Request
import okhttp3.Response

/** Answers an authentication challenge with the request to retry, or null to give up (OkHttp's authenticator). */
interface Measurable {
    fun onResponse(route: Route, response: Response): Request?
}
