package app.core

object InlineTypes {
    @JvmField
    val inlineTypes = ArrayUtils.toSet(arrayOf<SerialDescriptor>(UIntSerializer.descriptor, ULongSerializer.descriptor, UByteSerializer.descriptor, NumberKind.descriptor))

    @JvmStatic
    fun isInlineType(descriptor: SerialDescriptor): Boolean {
        return descriptor.isInline && inlineTypes.contains(descriptor)
    }
}
