package app.core

/** Thrown by AppUtils.detectCycles when components depend on each other in a cycle. */
class DependencyCycleException(message: String) : IllegalStateException(message)
