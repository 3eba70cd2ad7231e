/*
 * Gives kotlinx collection serializers a shared element path. Decoding reads each element with
 * elementSerializer and passes it to insert at its index. Encoding opens a collection of
 * collectionSize elements, writes that many from collectionIterator in order, then ends the
 * structure. Subclasses define insert; size and iteration come from the hooks this class calls.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder as ElementDecoder
import kotlinx.serialization.encoding.Encoder as ValueEncoder

abstract class CollectionSerializer2(@JvmField val elementSerializer: KSerializer<Any?>) :
    CollectionSerializer3() {
    abstract fun insert(i: Int, obj: Any?, obj2: Any?)

    override fun readElement(decoder: ElementDecoder, i: Int, obj: Any?) {
        // A null previous value makes each element decode fresh, with nothing merged from an
        // existing instance.
        insert(i, obj, decoder.decodeElement(
            getDescriptor(), i, elementSerializer, null))
    }

    override fun serialize(encoder: ValueEncoder, obj: Any?) {
        val collectionSize: Int = collectionSize(obj)
        val descriptor: SerialDescriptor = getDescriptor()
        val elementEncoder = encoder.beginCollection(descriptor, collectionSize)
        val collectionIterator: Iterator<*> = collectionIterator(obj)
        var i = 0
        // The loop runs exactly collectionSize times, so a size of 3 writes indices 0, 1 and 2.
        // The iterator must yield at least that many elements, or next() throws.
        while (i < collectionSize) {
            elementEncoder.encodeElement(getDescriptor(), i, elementSerializer, collectionIterator.next())
            i = i + 1
        }
        elementEncoder.endStructure(descriptor)
    }
}

// The library's element calls under the names this copy uses.
private fun CollectionSerializer2.getDescriptor(): SerialDescriptor = descriptor

private fun ElementDecoder.decodeElement(descriptor: SerialDescriptor, index: Int, serializer: KSerializer<Any?>, previous: Any?): Any? =
    decodeSerializableElement(descriptor, index, serializer, previous)

private fun kotlinx.serialization.encoding.CompositeEncoder.encodeElement(descriptor: SerialDescriptor, index: Int, serializer: KSerializer<Any?>, value: Any?) =
    encodeSerializableElement(descriptor, index, serializer, value)
