package app.core

/** The serializer of one element of a collection, pair or map entry. */
typealias ElementSerializer<T> = kotlinx.serialization.KSerializer<T>
