// Stands in for NS, the R8 name of kotlin.reflect.KClass as the serialization copies pass it.
package app.core

typealias NS = kotlin.reflect.KClass<*>
