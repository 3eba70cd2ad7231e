package app.core

import java.util.concurrent.Executor

/**
 * Receives [TaskEvent]s on the executor it names.
 */
interface EventForwarder {
    fun executor(): Executor

    fun onEvent(event: TaskEvent)
}
