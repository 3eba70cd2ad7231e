package app.core

/**
 * Delegates directly to the encoder's and decoder's boolean primitive, using serial name
 * "kotlin.Boolean" with BOOLEAN kind.
 */
object BooleanSerializer : KSerializer<Boolean> {
    @JvmField
    val booleanDescriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)

    override val descriptor: SerialDescriptor
        get() = booleanDescriptor


    override fun deserialize(decoder: Decoder): Boolean {
        return decoder.decodeBoolean()
    }

    override fun serialize(encoder: Encoder2, value: Boolean) {
        encoder.encodeBoolean(value)
    }
}
