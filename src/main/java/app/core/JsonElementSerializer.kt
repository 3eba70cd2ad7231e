/*
 * Serializes the JSON node tree. Decoding is handed to the decoder viewed as a JSON decoder.
 * Encoding calls asJsonEncoder on the encoder, then writes value, object and array nodes with
 * their own serializers; a node of any other subtype writes nothing.
 */
package app.core

object JsonElementSerializer : KSerializer<JsonNode> {
    override val descriptor: SerialDescriptor = AppUtils.buildSerialDescriptor("kotlinx.serialization.json.JsonElement", SerialKinds.elementKind, arrayOf<SerialDescriptor>(), SerialBuilders.inflater7)

    override fun deserialize(decoder: Decoder): JsonNode {
        return SharedUtils.asJsonDecoder(decoder).decodeJsonElement()
    }

    override fun serialize(encoder: Encoder2, value: JsonNode) {
        SharedUtils.asJsonEncoder(encoder)
        when(value) {
            is JsonValueNode -> encoder.encodeSerializableValue(JsonValueNodeSerializer, value)
            is JsonObjectNode -> encoder.encodeSerializableValue(JsonObjectNodeSerializer, value)
            is JsonArrayNode -> encoder.encodeSerializableValue(JsonArrayNodeSerializer, value)
        }
    }
}
