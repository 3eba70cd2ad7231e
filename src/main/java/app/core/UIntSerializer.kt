package app.core

object UIntSerializer : KSerializer<ClassKindA> {
    override val descriptor: SerialDescriptor =
        RoomCoroutines.createPrimitiveDescriptor("kotlin.UInt", IntSerializer)

    override fun serialize(encoder: Encoder2, value: ClassKindA) {
        // Encodes the wrapped Int inline, so the output is a bare number with no wrapper.
        encoder.encodeInline(descriptor).encodeInt(value.value)
    }

    override fun deserialize(decoder: Decoder): ClassKindA {
        return ClassKindA(decoder.decodeInline(descriptor).decodeInt())
    }
}
