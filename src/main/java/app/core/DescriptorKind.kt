package app.core

import kotlinx.serialization.descriptors.SerialKind

/**
 * Descriptor kinds by use: DEFAULT is the kind of a value whose serializer is picked at run time.
 */
object DescriptorKind {
    @JvmField
    val DEFAULT: SerialKind = SerialKind.CONTEXTUAL
}
