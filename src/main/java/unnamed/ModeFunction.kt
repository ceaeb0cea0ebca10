/*
 * Bundles many small one-argument functions into one class selected by mode. They cover hex
 * formatting of bytes, quoting and capitalizing strings, replacement text and HTML highlighting
 * for regex matches, Json builder settings, serial descriptor setup, and a few that ignore or
 * rethrow their argument. invoke casts the argument to the type its mode expects, so a mismatch
 * throws ClassCastException. The companion holds one shared instance for each mode from 0 through
 * 22; modes 23, 24 and every other value are reached only by constructing the class directly.
 */
package unnamed

import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * arity is only passed to Lambda; invoke always takes exactly one argument, whatever arity is.
 */
class ModeFunction(arity: Int, val mode: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (mode) {
            0 -> (p1 as ExpressionAttachmentData).text
            1 -> Unit
            2 -> (p1 as ExpressionAttachmentData).text
            // The number is narrowed to a byte and printed as two upper-case hex digits. For
            // example, 10 gives "0A", and 255 narrows to -1 and gives "FF".
            3 -> String.format("%02X", (p1 as Number).toByte())
            // This is the lower-case form of mode 3; for example, 171 gives "ab".
            4 -> String.format("%02x", (p1 as Number).toByte())
            5 -> {
                (p1 as JsonBuilder).apply {
                    // Together these settings let decoding skip unknown keys and accept non-strict
                    // JSON syntax.
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                Unit
            }
            6 -> Unit
            // Mode 24 always throws its argument.
            7 -> {
                p1 as JsonElement
                // A non-JsonElement argument fails the cast above. An element that is not a
                // JsonObject gives null.
                p1 as? JsonObject
            }
            8 -> p1
            9 -> {
                (p1 as JsonBuilder).apply {
                    // Unlike mode 5, this leaves isLenient as the builder already had it.
                    ignoreUnknownKeys = true
                }
                Unit
            }
            10 -> String.format("%02X", (p1 as Number).toByte())
            11 -> {
                p1 as ClassSerialDescriptorBuilder
                // Registers the five names on the same builder, one call per name.
                p1.element("JsonPrimitive", JsonPrimitive.serializer().descriptor)
                p1.element("JsonNull", JsonNull.serializer().descriptor)
                p1.element("JsonLiteral", PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING))
                p1.element("JsonObject", JsonObject.serializer().descriptor)
                p1.element("JsonArray", JsonArray.serializer().descriptor)
                Unit
            }
            12 -> {
                // Produces key, colon, value, with the key passed through JsonEscaper and the
                // value in its toString form. For example, a key with JsonPrimitive 1 ends in
                // ":1".
                p1 as Map.Entry<String, JsonElement>
                val key = p1.key
                val value = p1.value
                with(StringBuilder()) {
                    JsonEscaper.appendEscaped(this, key)
                    append(':').append(value)
                    toString()
                }
            }
            13 -> {
                // Used as replacement text, each match passed in is replaced by nothing.
                p1 as MatchResult
                ""
            }
            14 -> Unit
            15 -> {
                p1 as String
                val pattern =
                    Pattern.compile("\\d{4}-\\d{2}-\\d{2}") // Regex for YYYY-MM-DD format
                // Text containing a run shaped like \d{4}-\d{2}-\d{2} is returned unchanged. So is
                // text made only of digits and dots (including the empty string) and text shorter
                // than three characters. Otherwise the first character is upper-cased in the root
                // locale; for example, "sin" becomes "Sin", while "ab" and "12.5" stay as they
                // are.
                if (!pattern.matcher(p1).find()) {
                    if (p1.all { it.isDigit() || it == '.' }) p1
                    else {
                        if (p1.length >= 3 && p1.isNotEmpty()) {
                            p1[0].toString().uppercase(Locale.ROOT) + p1.substring(1)
                        } else p1
                    }
                } else p1
            }
            16 -> {
                // Each match passed in is replaced by a single space.
                p1 as MatchResult
                " "
            }
            17 -> {
                (p1 as JsonBuilder).apply {
                    ignoreUnknownKeys = true
                }
                Unit
            }
            // A new instance is created on every call, and the argument is ignored.
            18 -> SavedStateHandlesVM()
            19 -> Unit
            20 -> String.format("%02X", (p1 as Number).toByte())
            // Wraps the text in double quotes exactly as it is; for example, ab becomes "ab".
            21 -> "\"" + (p1 as String) + "\""
            22 -> "\"" + (p1 as String) + "\""
            23 -> {
                // Wraps the matched text in a bold orange font tag for HTML display. The else
                // branch does the same in blue for every mode not listed.
                p1 as MatchResult
                val group = p1.value
                "<font color='#FFA500'><b>$group</b></font>" //Orange color
            }
            24 -> {
                // This lambda never completes normally.
                throw p1 as Throwable
            }
            else -> {
                p1 as MatchResult
                val group = p1.value
                "<font color='#1E90FF'><b>$group</b></font>" //Blue color
            }
        }

    companion object {
        /**
         * Each instance holds only its arity and mode, so one shared object per mode serves every
         * caller.
         */
        val identityMapper = ModeFunction(1, 0)
        val ignoreFailure = ModeFunction(1, 1)
        val attachmentText = ModeFunction(1, 2)
        val upperHexByte = ModeFunction(1, 3)
        val lowerHexByte = ModeFunction(1, 4)
        val lenientJsonConfig = ModeFunction(1, 5)
        val ignoreCancellation = ModeFunction(1, 6)
        val asJsonObject = ModeFunction(1, 7)
        val passThrough = ModeFunction(1, 8)
        val jsonConfig = ModeFunction(1, 9)
        val hexByteFormatter = ModeFunction(1, 10)
        val jsonElementDescriptor = ModeFunction(1, 11)
        val jsonEntryToString = ModeFunction(1, 12)
        val emptyReplacement = ModeFunction(1, 13)
        val ignoreThrowable = ModeFunction(1, 14)
        val capitalizeWord = ModeFunction(1, 15)
        val spaceReplacement = ModeFunction(1, 16)
        val jsonSettings = ModeFunction(1, 17)
        val savedStateHandlesInitializer = ModeFunction(1, 18)
        val emptyDescriptorBuilder = ModeFunction(1, 19)
        val byteHexFormatter = ModeFunction(1, 20)
        val quoteString = ModeFunction(1, 21)
        val quoteName = ModeFunction(1, 22)
        /** The do-nothing descriptor builder (mode 19), for Java callers. */
        @JvmField val NO_OP = emptyDescriptorBuilder
    }
}
