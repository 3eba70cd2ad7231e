package app.core

/** A serial descriptor (kotlinx.serialization's SerialDescriptor). */
typealias Descriptor = kotlinx.serialization.descriptors.SerialDescriptor
