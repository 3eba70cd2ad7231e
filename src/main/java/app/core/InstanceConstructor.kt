package app.core

/** Makes a new empty instance (a list, a map, a record ...) for a reader to fill. */
interface InstanceConstructor {
    fun construct(): Any
}

/** The same constructor under the name the helper classes of this package use. */
typealias ComponentFactory = InstanceConstructor
