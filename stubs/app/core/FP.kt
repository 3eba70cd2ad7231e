// Stands in for FP, the R8 name of kotlinx.serialization's SerializationException.
package app.core

typealias FP = kotlinx.serialization.SerializationException
