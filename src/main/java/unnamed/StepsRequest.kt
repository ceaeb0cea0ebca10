package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The request the input page hands over (JavaScriptBridge.updateStepsRequest) when the current
 * expression can be solved step by step: the operation type (equation, integrate, diff, limit, ...)
 * and its arguments (expression, variable, bounds), as `{"operationType": ..., "arguments": [...]}`.
 */
data class StepsRequest(
    @JvmField val operationType: String,
    @JvmField val arguments: List<String> = emptyList(),
) {
    companion object {
        /** Reads and writes the request as the page's JSON object (the build has no serialization plugin). */
        fun serializer(): KSerializer<StepsRequest> = Serializer
    }

    private object Serializer : KSerializer<StepsRequest> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("StepsRequest") {
            element<String>("operationType")
            element<List<String>>("arguments")
        }

        override fun deserialize(decoder: Decoder): StepsRequest {
            val obj = (decoder as JsonDecoder).decodeJsonElement().jsonObject
            val type = obj["operationType"]?.jsonPrimitive?.content
                ?: throw IllegalArgumentException("operationType missing")
            val args = obj["arguments"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
            return StepsRequest(type, args)
        }

        override fun serialize(encoder: Encoder, value: StepsRequest) {
            (encoder as JsonEncoder).encodeJsonElement(buildJsonObject {
                put("operationType", JsonPrimitive(value.operationType))
                put("arguments", JsonArray(value.arguments.map { JsonPrimitive(it) }))
            })
        }
    }
}
