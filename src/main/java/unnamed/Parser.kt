package unnamed

import com.airbnb.lottie.parser.moshi.JsonReader

/** Reads one value of a Lottie document at the given scale (Lottie's value parser). */
interface Parser {
    fun parseValue(jr: JsonReader, scale: Float): Any?
}
