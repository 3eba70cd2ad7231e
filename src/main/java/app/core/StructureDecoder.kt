package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/** The decoder of a structure's elements (kotlinx.serialization's CompositeDecoder). */
typealias StructureDecoder = CompositeDecoder

/** The Int element [index] of the structure of [descriptor]. */
fun StructureDecoder.readInt(descriptor: SerialDescriptor, index: Int): Int = decodeIntElement(descriptor, index)
