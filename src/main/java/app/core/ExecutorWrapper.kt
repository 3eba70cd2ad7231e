package app.core

import java.util.concurrent.Executor

/** Runs its tasks on [executor]; [kind] tells the wrapped executors of this package apart. */
class ExecutorWrapper(private val executor: Executor, @JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        executor.execute(command)
    }
}
