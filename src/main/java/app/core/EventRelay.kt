package app.core

import java.util.concurrent.Executor

/**
 * Passes [TaskEvent]s on, on the executor it names.
 */
interface EventRelay {
    fun executor(): Executor

    fun relay(event: TaskEvent)
}
