package app.core

/** The encoder of a structure's elements (kotlinx.serialization's CompositeEncoder). */
typealias StructureEncoder = kotlinx.serialization.encoding.CompositeEncoder

/** Writes [value] as the Int element [index] of the structure of [descriptor]. */
fun StructureEncoder.writeInt(index: Int, value: Int, descriptor: kotlinx.serialization.descriptors.SerialDescriptor) =
    encodeIntElement(descriptor, index, value)
