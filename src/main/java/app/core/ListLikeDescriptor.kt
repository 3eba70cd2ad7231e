/*
 * Provides the shared part of a kotlinx.serialization descriptor for list-like collections,
 * leaving serialName to subclasses. Every non-negative index maps to the one element descriptor,
 * and element names are decimal index strings. Equality and hashing combine the element descriptor
 * with serialName.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class)

package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/**
 * The descriptor of a list-like collection: a LIST of elements all described by
 * [elementDescriptor], each named by its index.
 */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
abstract class ListLikeDescriptor(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.LIST
    /**
     * Reports one element, because a list describes only its single element type, however many
     * items the data holds.
     */
    override val elementsCount: Int get() = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * Parses the name back to a number, so "3" gives 3; a name that is not an integer throws
     * IllegalArgumentException.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    /**
     * Any non-negative index, 0 or 500 alike, gives the same element descriptor, since list items
     * have no fixed count; a negative index fails the require check.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListLikeDescriptor) return false
        return elementDescriptor == other.elementDescriptor && serialName == other.serialName
    }

    /**
     * Uses the same two values as equals, so equal descriptors hash alike.
     */
    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}
