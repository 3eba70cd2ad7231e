package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/** The decoder of a structure's elements, one by index. */
typealias ElementDecoder = CompositeDecoder

/** Reads the double at [index] of [descriptor]. */
fun ElementDecoder.readDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
    decodeDoubleElement(descriptor, index)
