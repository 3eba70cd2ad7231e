/*
 * Encodes any collection as a list. serialize writes collectionSize(value) elements, taken in turn
 * from collectionIterator. deserialize starts from newBuilder and reads elements in one of two
 * ways: one sequential pass over decodeCollectionSize items, or by index until DECODE_DONE. Each
 * element goes to insert, and build turns the builder into the result. The index given to insert
 * is shifted by the builder's starting size.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of a collection whose elements [elementSerializer] handles. Subclasses say how a
 * collection is read (size, iterator) and built (a builder filled by insert, then build).
 */
abstract class ElementCollectionSerializer(val elementSerializer: KSerializer<*>) : KSerializer<Any> {
    abstract override val descriptor: TypeDescriptor

    abstract fun newBuilder(): Any
    abstract fun builderSize(o: Any): Int
    abstract fun toBuilder(o: Any): Any
    abstract fun build(o: Any): Any
    abstract fun collectionSize(o: Any): Int
    abstract fun collectionIterator(o: Any): Iterator<*>
    abstract fun insert(index: Int, o: Any, element: Any?)

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Any) {
        val size = collectionSize(value)
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(value)
        val element = elementSerializer as KSerializer<Any?>
        // The loop trusts collectionSize: the iterator must yield at least that many elements, or
        // next throws.
        for (index in 0 until size) {
            composite.encodeSerializableElement(descriptor, index, element, iterator.next())
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Any {
        val builder = newBuilder()
        // A fresh empty builder gives 0, so each element keeps its decoded position. A builder
        // that already held 2 items would put element 0 at index 2.
        val startIndex = builderSize(builder)
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            // The sequential path trusts the size the format announces, and reads exactly that
            // many elements.
            for (index in 0 until size) readElement(composite, startIndex + index, builder)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(composite, startIndex + index, builder)
            }
        }
        composite.endStructure(descriptor)
        return build(builder)
    }

    private fun readElement(composite: CompositeDecoder, index: Int, builder: Any) {
        // The element is decoded and inserted under the same index, and insert decides where it
        // lands in the builder.
        insert(index, builder, composite.decodeSerializableElement(descriptor, index, elementSerializer))
    }
}
