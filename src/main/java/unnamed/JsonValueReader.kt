/*
 * Reads numbers and points from Lottie's JSON reader by peeking the next token and picking a
 * layout from it. For the object layout, readPointF reads each coordinate through readDouble, so
 * an axis may be a number or an array whose first number counts. Any other token raises
 * IllegalArgumentException.
 */
package unnamed

import android.graphics.PointF
import com.airbnb.lottie.parser.moshi.JsonReader

/** Reads Lottie's numbers and points. */
object JsonValueReader {
    /** A bare number, or the first number of an array (the rest is skipped). */
    @JvmStatic
    fun readDouble(reader: JsonReader): Double {
        val token = reader.peek()
        return when (token) {
            JsonReader.Token.NUMBER -> reader.nextDouble()
            // For an array such as [3.5, 9, 1], 3.5 is returned and 9 and 1 are skipped. endArray
            // then leaves the reader past the closing bracket.
            JsonReader.Token.BEGIN_ARRAY -> {
                reader.beginArray()
                val value = reader.nextDouble()
                while (reader.hasNext()) {
                    reader.skipValue()
                }
                reader.endArray()
                value
            }
            else -> throw IllegalArgumentException("Unknown value for token of type $token")
        }
    }

    /** A point given as [x, y], as two bare numbers, or as {"x": .., "y": ..}; both scaled. */
    @JvmStatic
    fun readPointF(reader: JsonReader, scale: Float): PointF {
        when (reader.peek()) {
            // With no beginArray here, the caller is already inside an array: x and y are its next
            // two numbers, and the rest are skipped up to, but not past, its end, which the caller
            // closes.
            JsonReader.Token.NUMBER -> {
                val x = reader.nextDouble().toFloat()
                val y = reader.nextDouble().toFloat()
                while (reader.hasNext()) {
                    reader.skipValue()
                }
                return PointF(x * scale, y * scale)
            }
            JsonReader.Token.BEGIN_ARRAY -> {
                reader.beginArray()
                val x = reader.nextDouble().toFloat()
                val y = reader.nextDouble().toFloat()
                while (reader.peek() != JsonReader.Token.END_ARRAY) {
                    reader.skipValue()
                }
                reader.endArray()
                return PointF(x * scale, y * scale)
            }
            JsonReader.Token.BEGIN_OBJECT -> {
                // A missing key leaves that coordinate at 0; for example {"x": 4} with scale 2
                // gives (8, 0).
                var x = 0f
                var y = 0f
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "x" -> x = readDouble(reader).toFloat()
                        "y" -> y = readDouble(reader).toFloat()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return PointF(x * scale, y * scale)
            }
            else -> throw IllegalArgumentException("Unknown point starts with " + reader.peek())
        }
    }
}
