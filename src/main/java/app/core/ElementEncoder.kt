package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** The encoder of a structure's elements, one by index. */
typealias ElementEncoder = CompositeEncoder

/** Writes [value] as the double at [index] of [descriptor]. */
fun ElementEncoder.writeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) =
    encodeDoubleElement(descriptor, index, value)
