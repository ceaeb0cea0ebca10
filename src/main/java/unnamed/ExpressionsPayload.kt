/*
 * Holds the example expressions, using a hand-written serializer that only works with the Json
 * format. Both directions cast to JsonDecoder or JsonEncoder and go through a JSON tree.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/** The random examples file (assets/inputs.json): {"expressions": [LaTeX, ...]}. */
class ExpressionsPayload(@JvmField val expressions: List<String>) {
    companion object {
        fun serializer(): KSerializer<ExpressionsPayload> = PayloadSerializer
    }

    private object PayloadSerializer : KSerializer<ExpressionsPayload> {
        private val list = ListSerializer(String.serializer())
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("ExpressionsPayload") { element("expressions", list.descriptor) }

        override fun deserialize(decoder: Decoder): ExpressionsPayload {
            val json = decoder as JsonDecoder
            // jsonObject throws when the top-level element is not a JSON object.
            val items = json.decodeJsonElement().jsonObject["expressions"]
            // A missing "expressions" key gives an empty list instead of an error, and other keys
            // in the object are ignored.
            return ExpressionsPayload(items?.let { json.json.decodeFromJsonElement(list, it) } ?: emptyList())
        }

        override fun serialize(encoder: Encoder, value: ExpressionsPayload) {
            val json = encoder as JsonEncoder
            // Writes the same single-key shape that deserialize reads, so a written payload reads
            // back unchanged.
            json.encodeJsonElement(buildJsonObject { put("expressions", json.json.encodeToJsonElement(list, value.expressions)) })
        }
    }
}
