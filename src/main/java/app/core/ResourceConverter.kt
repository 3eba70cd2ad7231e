package app.core

/**
 * A loaded resource whose content get() gives.
 */
interface ResourceHandle {
    fun get(): Any?
}

/**
 * Turns a loaded resource into a drawable resource.
 */
interface ResourceConverter {
    fun createDrawable(il: ResourceHandle): ResourceHandle
}
