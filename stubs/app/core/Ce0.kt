// Stands in for app.core.Ce0, the R8 short name of kotlinx.serialization's polymorphic serializer (no served version holds this name).
package app.core

/** A polymorphic serializer under its short name. */
typealias Ce0 = kotlinx.serialization.PolymorphicSerializer<*>
