// Stands in for Lt, the R8 name of a holder of the scheduler [a] that work specs are handed to.
package app.core

class Lt(@JvmField val a: Scheduler) {
    /** Schedules work specs. */
    fun interface Scheduler {
        fun b(vararg specs: EJ0)
    }
}
