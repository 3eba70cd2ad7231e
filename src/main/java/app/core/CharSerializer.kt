package app.core

/**
 * Char is written and read as one primitive char value.
 */
object CharSerializer : TypeSerializer<Char> {

    override val descriptor: TypeDescriptor = PrimitiveDescriptor("kotlin.Char", PrimitiveTypeKind.CHAR)

    override fun deserialize(decoder: ValueDecoder): Char = decoder.decodeChar()

    override fun serialize(encoder: ValueEncoder, value: Char) {
        encoder.encodeChar(value)
    }

}
