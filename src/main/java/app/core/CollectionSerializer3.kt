/*
 * Base deserializer for collections. Subclasses supply a builder and the code that reads one
 * element into it. readCollection creates the builder, opens the structure and passes each decoded
 * index to readElement, then closes the structure and turns the builder into the result with
 * build.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder as StructureDecoder
import kotlinx.serialization.encoding.Decoder as ValueDecoder

// kotlinx.serialization's collection serializer base, under the name its copy uses.
private typealias Deserializer = KSerializer<Any?>

abstract class CollectionSerializer3 : Deserializer {
    abstract fun collectionIterator(collection: Any?): Iterator<*>

    abstract fun collectionSize(collection: Any?): Int

    abstract fun builderSize(builder: Any?): Int

    abstract fun toBuilder(collection: Any?): Any?

    abstract fun newBuilder(): Any?

    abstract fun readElement(
        decoder: StructureDecoder,
        index: Int,
        builder: Any?,
    )

    abstract fun build(builder: Any?): Any?

    override fun deserialize(decoder: ValueDecoder): Any? = readCollection(decoder)

    fun readCollection(decoder: ValueDecoder): Any? {
        val builder = newBuilder()
        // The builder's size before any element is read becomes an offset for every index, so a
        // builder that already holds 2 entries receives decoded element 0 at index 2.
        val startIndex = builderSize(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, which means no elements are left.
            if (index == -1) {
                break
            }
            readElement(compositeDecoder, startIndex + index, builder)
        }
        // Runs only after the loop has consumed every element, so the decoder can close the
        // structure it opened.
        compositeDecoder.endStructure(descriptor)
        return build(builder)
    }
}
