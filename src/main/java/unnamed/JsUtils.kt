package unnamed

import com.airbnb.lottie.parser.moshi.JsonReader

object JsUtils {
    /** The name of a JSON token given by number: 1 + the ordinal of Lottie's JsonReader.Token. */
    @JvmStatic
    fun tokenName(token: Int): String = JsonReader.Token.values()[token - 1].name
}
