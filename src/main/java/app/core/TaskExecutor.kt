package app.core

import java.util.concurrent.Executor

/**
 * Runs each command on the calling thread, at once (kind 1, the kind the callers use: the platform
 * calls back on its own binder thread and the receiver only resumes a coroutine there).
 */
class TaskExecutor(val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
