package app.core

/**
 * Serializes Unit by delegating every call to a singleton serializer.
 */
object UnitSerializer : KSerializer<Unit> {
    val delegate = SingletonSerializer(Unit)

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder) {
        delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder2, value: Unit) {
        delegate.serialize(encoder, value)
    }
}
