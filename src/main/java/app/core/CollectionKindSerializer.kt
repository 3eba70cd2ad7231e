/*
 * Serializes a collection whose concrete type is picked by kind: it builds an ArrayList, a HashSet
 * or a LinkedHashSet and hands each builder operation to that type. Decoding runs newBuilder or
 * toBuilder, then insert for each element, then build, which returns the same builder object cast
 * back without copying.
 */
package app.core

import kotlinx.serialization.KSerializer as ValueSerializer
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet

// kind 0 builds an ArrayList, 1 a HashSet, anything else a LinkedHashSet
class CollectionKindSerializer : ElementCollectionSerializer {
    var kind = 0
    var descriptorHolder: ListLikeDescriptor? = null

    constructor(element: ValueSerializer<*>, marker: Char) : super(element)

    constructor(element: ValueSerializer<*>, kind: Int) : this(element, '\u0000') {
        this.kind = kind
        val elementDescriptor = element.descriptor
        // Kind 1 gets descriptor code 2, kind 2 gets code 3, and every other kind, including 0,
        // gets code 1.
        descriptorHolder = when (kind) {
            1 -> CollectionDescriptor(elementDescriptor, 2)
            2 -> CollectionDescriptor(elementDescriptor, 3)
            else -> CollectionDescriptor(elementDescriptor, 1)
        }
    }

    override fun newBuilder(): Any {
        return when (this.kind) {
            0 -> ArrayList<Any?>()
            1 -> HashSet<Any?>()
            else -> LinkedHashSet<Any?>()
        }
    }

    override fun builderSize(o: Any): Int {
        return when (this.kind) {
            0 -> (o as ArrayList<*>).size
            1 -> (o as HashSet<*>).size
            else -> (o as LinkedHashSet<*>).size
        }
    }

    override fun collectionIterator(o: Any): Iterator<*> {
        return (o as Collection<*>).iterator()
    }

    override fun collectionSize(o: Any): Int {
        return (o as Collection<*>).size
    }

    override fun toBuilder(o: Any): Any {
        return when (this.kind) {
            0 -> ArrayList(o as Collection<*>)
            1 -> HashSet(o as Collection<*>)
            else -> LinkedHashSet(o as Collection<*>)
        }
    }

    /**
     * Only the kind constructor sets descriptorHolder; after the marker constructor alone it stays
     * null and this cast fails.
     */
    override val descriptor: TypeDescriptor
        get() = descriptorHolder as CollectionDescriptor

    override fun build(o: Any): Any {
        return when (this.kind) {
            0 -> o as ArrayList<*>
            1 -> o as HashSet<*>
            else -> o as LinkedHashSet<*>
        }
    }

    /**
     * Only the list honours index; the sets ignore it and do not add a duplicate element.
     */
    override fun insert(index: Int, o: Any, element: Any?) {
        when (this.kind) {
            0 -> (o as ArrayList<Any?>).add(index, element)
            1 -> (o as HashSet<Any?>).add(element)
            else -> (o as LinkedHashSet<Any?>).add(element)
        }
    }
}
