package app.core

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * Descriptor builder actions shared by several serializers.
 */
object DescriptorBuilders {
    /** Adds nothing to the descriptor. */
    @JvmField
    val EMPTY: (ClassSerialDescriptorBuilder) -> Unit = {}
}
