package app.core

import java.util.concurrent.Executor

/**
 * An `Executor` that runs each task in the thread that invokes `execute`.
 */
enum class DirectExecutor : Executor {
    INSTANCE;

    /**
     * Runs the task synchronously before returning, so any exception it throws reaches the caller
     * of execute.
     */
    override fun execute(command: Runnable) {
        command.run()
    }

    override fun toString(): String {
        return "DirectExecutor"
    }
}
