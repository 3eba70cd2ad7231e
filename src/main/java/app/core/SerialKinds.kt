package app.core

import kotlinx.serialization.descriptors.PolymorphicKind

/** The kinds the hand-built descriptors use. */
object SerialKinds {
    /** A JSON element is one of a closed set of node types. */
    @JvmField
    val elementKind: SerialKind = PolymorphicKind.SEALED
}
