package app.core

object ShortSerializer : ValueSerializer<Short> {
    /**
     * The name kotlin.Short marks this primitive. Both directions pass the value through
     * unchanged.
     */
    override val descriptor: TypeDescriptor = PrimitiveDescriptor(
        "kotlin.Short",
        PrimitiveTypeKind.SHORT
    )

    override fun deserialize(decoder: ValueDecoder): Short {
        return decoder.decodeShort()
    }

    override fun serialize(encoder: Encoder2, value: Short) {
        encoder.encodeShort(value)
    }
}
