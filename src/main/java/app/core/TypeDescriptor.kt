package app.core

/** The serialization descriptor of a type, under the name the serializers of this package use. */
typealias TypeDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
