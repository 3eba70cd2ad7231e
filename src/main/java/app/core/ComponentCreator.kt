package app.core

/** Builds one component from the others a [DependencyContainer] holds. */
interface ComponentCreator {
    fun createComponent(container: DependencyContainer): Any
}
