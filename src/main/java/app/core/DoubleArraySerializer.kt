/*
 * Serializes a DoubleArray as a list of double elements on top of the generic array serializer
 * base, which drives decoding through a DoubleList builder. Decoding appends each element after
 * ensureDefaultCapacity has made room for it. Encoding writes the first size entries in index
 * order.
 */
package app.core

import app.core.ArraySerializerBase as PrimitiveArraySerializerBase
import kotlinx.serialization.KSerializer as ValueSerializer

class DoubleArraySerializer(tSerializer: ValueSerializer<Double>): PrimitiveArraySerializerBase<DoubleArray, Double, DoubleList>(tSerializer) {

    companion object {
        @JvmField
        val instance: DoubleArraySerializer = DoubleArraySerializer(DoubleElementSerializer)
    }

    override fun size(collection: DoubleArray): Int {
        return collection.size
    }

    override fun readElement(decoder: ElementDecoder, index: Int, builder: DoubleList) {
        val value = decoder.readDoubleElement(descriptor, index)
        ensureDefaultCapacity(builder)
        builder.values[builder.count++] = value
    }

    /**
     * The builder takes the given array itself as its storage, with count set to the array's full
     * length.
     */
    override fun toBuilder(collection: DoubleArray): DoubleList {
        val doubleList = DoubleList()
        doubleList.values = collection
        doubleList.count = collection.size
        doubleList.ensureCapacity(10)
        return doubleList
    }

    override fun empty(): DoubleArray {
        return DoubleArray(0)
    }

    override fun writeContent(encoder: ElementEncoder, content: DoubleArray, size: Int) {
        for (i in 0 until size) encoder.writeDoubleElement(descriptor, i, content[i])
    }
}
