/*
 * Collects the serial descriptors of UInt, ULong, UByte and UShort (imported as NumberKind) in one
 * set; isInlineType is true only for a descriptor that reports isInline and is one of those four.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.UShortSerializer as NumberKind

object InlineTypes {
    @JvmField
    val inlineTypes = ArrayUtils.toSet(arrayOf<SerialDescriptor>(UIntSerializer.descriptor, ULongSerializer.descriptor, UByteSerializer.descriptor, NumberKind.descriptor))

    @JvmStatic
    fun isInlineType(descriptor: SerialDescriptor): Boolean {
        return descriptor.isInline && inlineTypes.contains(descriptor)
    }
}
