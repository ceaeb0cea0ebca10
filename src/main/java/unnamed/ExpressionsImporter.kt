/*
 * Reads a JSON array of expression results passed to the chat activity under the intent extra
 * "expressions_data" and turns entries into expression chips. Only entries whose "type" parses to
 * -2 and whose "result" object carries both "text" and "latex" produce a chip. The text is
 * rewritten with fixed substring replacements and run through prepareExpressionText before the
 * chip is added. Any exception stops the import silently and leaves the extra in place.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import unnamed.ExpressionAttachmentData as ExpressionAttachmentSource
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

suspend fun expressionsImporter(enabled: Boolean, activity: ChatActivity) {
    activity.isRenderingChatHistory = enabled
    val intent = activity.intent
    val expressionsJson = intent.getStringExtra("expressions_data")
    // A missing extra, or one containing a quoted "error" or "empty" token in any letter case,
    // skips the whole import.
    if (expressionsJson != null && !expressionsJson.contains("\"error\"", ignoreCase = true) && !expressionsJson.contains("\"empty\"", ignoreCase = true)) {
        if (activity.pendingFiles.isNotEmpty()) {
            // Existing expressions are cleared before parsing starts, so this happens even when
            // the payload later fails to parse.
            AppHelpers2.clearExpressions(activity)
        }
        try {
            val jsonElement = Json.parseToJsonElement(expressionsJson)
            val jsonArray = jsonElement as? JsonArray
            if (jsonArray != null) {
                jsonArray.forEach { element: JsonElement ->
                    val jsonObject = element.jsonObject
                    // The type is read as text and then parsed, so a missing or non-numeric "type"
                    // gives null and the entry is skipped.
                    val status = jsonObject["type"]?.let { it.jsonPrimitive.contentOrNull }?.toIntOrNull()
                    if (status == -2) {
                        val resultRaw = jsonObject["result"]
                        if (resultRaw != null) {
                            val resultObj = resultRaw.jsonObject
                            val text = resultObj["text"]?.let { it.jsonPrimitive.contentOrNull }
                            if (text != null) {
                                // These are plain substring replacements applied in sequence, so
                                // an earlier result can feed a later one: "f'12" first becomes
                                // "f'2" and then "f''".
                                val cleanedText = text.replace(
                                    "inf", "\u221e"
                                ).replace(
                                    "'1", "'"
                                ).replace(
                                    "'2", "''"
                                ).replace(
                                    "'3", "'''"
                                ).replace(
                                    "*degree", "\u00b0"
                                ).replace(
                                    "del(", "d("
                                )
                                
                                val latex = resultObj["latex"]?.let { it.jsonPrimitive.contentOrNull }
                                if (latex != null) {
                                    val source = ExpressionAttachmentSource(AppHelpers2.prepareExpressionText(activity, cleanedText), latex)
                                    AppHelpers2.addExpressionChip(activity, source)
                                }
                            }
                        }
                    }
                }
                // The extra is removed only once every element has been processed without
                // throwing, so a later call with the same intent finds nothing to import.
                intent.removeExtra("expressions_data")
            }
        } catch (e: Exception) {
            // Malformed expression data is ignored.
        }
    }
}
