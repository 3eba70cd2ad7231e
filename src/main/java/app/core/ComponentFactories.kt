package app.core

/** Builds a component of type [T] from the others a container holds. */
interface Db0<T> {
    fun k(container: DependencyContainer): T
}

/** A component key under the short name its factories build it. */
typealias Kg0 = QualifiedKey

/** Qualifies one of the container's Executors. */
@Retention(AnnotationRetention.RUNTIME)
annotation class mC0

/** Qualifies the container's Executor for blocking work. */
@Retention(AnnotationRetention.RUNTIME)
annotation class BlockingQualifier

/** Qualifies the container's Executor for light work. */
@Retention(AnnotationRetention.RUNTIME)
annotation class ExecutorMarker

/** Handles a failure; [T] is what the handler gives back. */
interface FailureHandler<T> {
    fun onFailure(error: Throwable): T
}

/** A loader that loads nothing itself; [kind] tells the variants apart. */
class DefaultLocationWorker(@JvmField val kind: Int) : ModelDataLoader
