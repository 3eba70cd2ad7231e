package app.core

abstract class CollectionSerializer2(@JvmField val elementSerializer: KSerializer<Any?>) :
    CollectionSerializer3() {
    abstract fun insert(i: Int, obj: Any?, obj2: Any?)

    override fun readElement(decoder: ElementDecoder, i: Int, obj: Any?) {
        // The decoded element is inserted at index i, and no previous value is passed.
        insert(i, obj, decoder.decodeElement(
            getDescriptor(), i, elementSerializer, null))
    }

    override fun serialize(encoder: ValueEncoder, obj: Any) {
        // The count is written up front. The iterator must yield at least that many elements, and
        // any extra are not encoded.
        val collectionSize: Int = collectionSize(obj)
        val descriptor: SerialDescriptor = getDescriptor()
        val elementEncoder = encoder.beginCollection(descriptor, collectionSize)
        val collectionIterator: Iterator<*> = collectionIterator(obj)
        var i = 0
        while (i < collectionSize) {
            elementEncoder.encodeElement(getDescriptor(), i, elementSerializer, collectionIterator.next())
            i = i + 1
        }
        elementEncoder.endStructure(descriptor)
    }
}
