package app.core

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The descriptor of a standard collection of [elementDescriptor]s: kind 1 an ArrayList, 2 a
 * HashSet, any other a LinkedHashSet.
 */
class CollectionDescriptor(elementDescriptor: SerialDescriptor, val collectionKind: Int) :
    ListLikeDescriptor(elementDescriptor) {
    override val serialName: String
        get() = when (collectionKind) {
            1 -> "kotlin.collections.ArrayList"
            2 -> "kotlin.collections.HashSet"
            else -> "kotlin.collections.LinkedHashSet"
        }
}
