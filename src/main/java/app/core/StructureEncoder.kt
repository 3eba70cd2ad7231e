package app.core

/** The encoder of a structure's elements (kotlinx.serialization's CompositeEncoder). */
typealias StructureEncoder = kotlinx.serialization.encoding.CompositeEncoder
