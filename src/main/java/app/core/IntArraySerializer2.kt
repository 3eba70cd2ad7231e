/*
 * Serializes a UIntArray through kotlinx.serialization's internal primitive-array base, writing
 * each element as a signed Int and reading it back the same way. The base class drives the size,
 * builder and per-element calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.core

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer
import kotlinx.serialization.internal.UIntArrayBuilder

@OptIn(ExperimentalUnsignedTypes::class)
internal object IntArraySerializer2 : PrimitiveArraySerializer<UInt, UIntArray, UIntArrayBuilder>(UInt.serializer()) {

    /** @suppress */
    override fun UIntArray.collectionSize(): Int = size

    override fun UIntArray.toBuilder(): UIntArrayBuilder = UIntArrayBuilder(this)

    override fun empty(): UIntArray = UIntArray(0)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UIntArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeInt().toUInt())
    }

    override fun writeContent(encoder: CompositeEncoder, content: UIntArray, size: Int) {
        for (i in 0 until size) {
            // toInt and toUInt keep the bits, so 4294967295u is written as -1 and read back as
            // 4294967295u.
            encoder.encodeInlineElement(descriptor, i).encodeInt(content[i].toInt())
        }
    }
}
