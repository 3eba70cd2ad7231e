// Stands in for app.core.Ej, the R8 short name of kotlinx.serialization's SerializersModule (no served version holds this name).
package app.core

/** A serializers module under its short name. */
typealias Ej = kotlinx.serialization.modules.SerializersModule
