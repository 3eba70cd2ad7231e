package app.core

/** Gives an instance each time it is asked (a provider, in the dependency-injection sense). */
interface InstanceProvider {
    fun get(): Any?
}
