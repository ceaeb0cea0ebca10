package unnamed

import com.airbnb.lottie.parser.moshi.JsonReader

object JsUtils {
    /** Takes an optional context element; its dispatcher is not used by the caller. */
    @JvmStatic
    fun ensureAbsent(element: Any?): Any? = element

    /** The stored value of a profile section type (1 dex files, 2 extra descriptors, 3 classes, 4 methods, 5 types). */
    @JvmStatic
    fun sectionValue(type: Int): Int = when (type) {
        1 -> 0
        2 -> 1
        3 -> 2
        4 -> 3
        5 -> 4
        else -> throw IllegalArgumentException("unknown section type $type")
    }

    /** The name of a JSON token given by number: 1 + the ordinal of Lottie's JsonReader.Token. */
    @JvmStatic
    fun tokenName(token: Int): String = JsonReader.Token.values()[token - 1].name
}
