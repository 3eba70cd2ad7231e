package app.core

/**
 * A two-step change of a list link: [prepare] decides (null to go ahead, or a failure marker)
 * and [complete] applies or undoes it.
 */
abstract class AtomicOperation {
    abstract fun prepare(affected: Any): StateSymbol?

    abstract fun complete(affected: Any, failure: Any?)

    /** Runs both steps on [affected]; gives the failure marker, null on success. */
    fun perform(affected: Any): Any? {
        val failure = prepare(affected)
        complete(affected, failure)
        return failure
    }
}
