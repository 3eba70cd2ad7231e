package app.core

/** Hands out the components registered under a [QualifiedKey]. */
interface DependencyContainer {
    /** The component registered under [key], or null when there is none. */
    fun get(key: QualifiedKey): Any?

    fun getQualified(key: QualifiedKey): Any? = get(key)

    fun resolve(key: QualifiedKey): Any? = get(key)

    fun d(key: QualifiedKey): Any? = get(key)

    /** Every component registered under [key]; a container holding one per key gives that one. */
    fun setOf(key: QualifiedKey): Set<Any?> {
        val component = get(key) ?: return emptySet()
        return kotlin.collections.setOf(component)
    }
}

/** The container under the names the component factories of this package take it. */
typealias ComponentLookup = DependencyContainer

typealias ComponentHost = DependencyContainer
