package app.core

import java.io.Closeable
import java.util.concurrent.Executor

public abstract class ExecutorDispatcherBase(): BaseDispatcher(), Closeable {
    /**
     * Each subclass supplies the Executor that this dispatcher hands work to.
     */
    public abstract fun getExecutor(): Executor

    private companion object {
        init {
            // Resolves the topmost key behind the base dispatcher key; the result is not kept.
            val baseKey: Any? = BaseDispatcher.Key
            if (baseKey != null) {
                val topmostKey = baseKey
            }
        }
    }

}
