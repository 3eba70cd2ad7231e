/*
 * Converts a UShortArray, imported as ShortStorage, to and from a sequence of short elements
 * through PrimitiveArrayCodec. Encoding writes the first size shorts of the wrapped storage in
 * index order. Decoding reads one element per call and appends it to a ShortStorageBuilder, whose
 * position counts the filled slots. builderFrom starts that builder from an existing array with
 * position at its end, so decoded elements are appended after the existing ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.UShortArray as ShortStorage
import kotlinx.serialization.encoding.CompositeDecoder as CompositeReader
import kotlinx.serialization.encoding.CompositeEncoder as CompositeWriter

object ShortArraySerializer :
    PrimitiveArrayCodec<Short, ShortStorage, ShortStorageBuilder>(ShortElementCodec) {

    override fun sizeOf(value: ShortStorage): Int = value.storage.size

    override fun decodeElementInto(decoder: CompositeReader, index: Int, builder: ShortStorageBuilder) {
        val element = decoder.decodeInlineElement(descriptor, index).decodeShort()
        builder.reserve()
        builder.storage[builder.position++] = element
    }

    override fun builderFrom(value: ShortStorage): ShortStorageBuilder {
        val content = value.storage
        val builder = ShortStorageBuilder()
        builder.storage = content
        builder.position = content.size
        builder.reserve(10)
        return builder
    }

    override fun createEmpty(): ShortStorage = ShortStorage(ShortArray(0))

    override fun encodeElements(encoder: CompositeWriter, content: ShortStorage, size: Int) {
        val storage = content.storage
        for (i in 0 until size) {
            encoder.encodeInlineElement(descriptor, i).encodeShort(storage[i])
        }
    }
}
