package app.core

/** Builds one component (e.g. a dispatcher over a qualified Executor) from a [DependencyContainer]. */
interface RefreshListener {
    fun create(container: DependencyContainer): Any
}
