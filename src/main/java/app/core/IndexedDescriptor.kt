package app.core

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * A descriptor that keeps its element names and element descriptors in two lists of one order.
 */
interface IndexedDescriptor {
    val names: List<String>

    val descriptors: List<SerialDescriptor>
}
