/*
 * Describes a class's serialized shape, with each element's name and optional flag filled in
 * through addElement. Lookups by index or name read these two lists. Equality covers the serial
 * name, kind and element names, and hashing covers the name and element names, so optional flags
 * affect neither. Asking for an element's own descriptor always throws.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * A descriptor whose elements are added one by one ([addElement]) up to [elementsCount]: a class
 * by default, each element found by its name.
 */
@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
open class GeneratedDescriptor(
    override val serialName: String,
    final override val elementsCount: Int,
) : SerialDescriptor {

    /**
     * names and optional are parallel: index i of each is the same element. elementsCount only
     * sizes them, and addElement doesn't check it.
     */
    private val names = ArrayList<String>(elementsCount)
    private val optional = ArrayList<Boolean>(elementsCount)

    override val kind: SerialKind get() = StructureKind.CLASS

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }

    override fun getElementName(index: Int): String = names[index]

    override fun getElementIndex(name: String): Int {
        val index = names.indexOf(name)
        // A name not found gives the decoder's unknown-name marker instead of -1.
        return if (index >= 0) index else CompositeDecoder.UNKNOWN_NAME
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        // Reading the name checks the index, so a bad index throws here as in the other element
        // calls.
        names[index]
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        throw IllegalStateException("$serialName has no descriptor for its element ${names[index]}")

    override fun isElementOptional(index: Int): Boolean = optional[index]

    override fun equals(other: Any?): Boolean =
        other is GeneratedDescriptor && other.kind == kind && other.serialName == serialName && other.names == names

    override fun hashCode(): Int = serialName.hashCode() * 31 + names.hashCode()

    /**
     * For example, serialName Point with elements x and y gives "Point(x, y)".
     */
    override fun toString(): String = names.joinToString(", ", "$serialName(", ")")
}
