package app.core

/** Makes a new instance of the type it was made for. */
interface InstanceFactory {
    fun construct(): Any?
}
