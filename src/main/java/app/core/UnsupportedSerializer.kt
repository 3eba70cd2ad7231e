package app.core

/**
 * Reports its element serializer as a child so the structure can be walked. Encoding, decoding and
 * reading the descriptor all throw IllegalStateException.
 */
public class UnsupportedSerializer(
    public val elementSerializer: ValueSerializer<*>
) : SerializerInterface<Any> {
    override fun childSerializers(): Array<ValueSerializer<Any>> {
        val array = arrayOf(elementSerializer)
        return array as Array<ValueSerializer<Any>>
    }

    override fun typeParametersSerializers(): Array<ValueSerializer<Any>> {
        return AppConfig.EMPTY_SERIALIZERS as Array<ValueSerializer<Any>>
    }

    override fun deserialize(decoder: ValueDecoder): Any {
        throw IllegalStateException("unsupported")
    }

    override val descriptor: SerialShape
        get() {
            throw IllegalStateException("unsupported")
        }

    override fun serialize(encoder: ValueEncoder, value: Any) {
        throw IllegalStateException("unsupported")
    }

}
