package app.core

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * A descriptor whose element names and element descriptors are looked up by index.
 */
interface ElementNamesDescriptor {
    val elementNames: Array<String>

    fun elementDescriptor(index: Int): SerialDescriptor
}
