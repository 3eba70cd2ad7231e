package app.core

/** Two dependencies a component needs, looked up together. */
data class DependencyPair(@JvmField val first: Dependency, @JvmField val second: Dependency)
