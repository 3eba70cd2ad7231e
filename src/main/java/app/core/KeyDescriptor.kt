package app.core

import kotlinx.serialization.descriptors.SerialDescriptor

/** The descriptor of a map's key type. */
typealias KeyDescriptor = SerialDescriptor

/** The serial name of the described type. */
fun SerialDescriptor.typeName(): String = serialName
