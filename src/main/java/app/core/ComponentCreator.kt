package app.core

/** Builds one component from the others a [DependencyContainer] holds. */
interface ComponentCreator {
    /** A creator implements this or [getComponents]; each answers through the other. */
    fun createComponent(container: DependencyContainer): Any =
        getComponents(container) ?: throw IllegalStateException("$this made no component")

    /** The component made from [p0], under the name the registrar callbacks give it. */
    fun getComponents(p0: DependencyContainer): Any? = createComponent(p0)
}
