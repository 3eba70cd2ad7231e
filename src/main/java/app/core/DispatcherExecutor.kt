package app.core

import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext

/** [dispatcher] seen as an Executor: each command is dispatched with an empty context. */
class DispatcherExecutor(@JvmField val dispatcher: BaseDispatcher) : Executor {
    override fun execute(command: Runnable) {
        // The context is empty, so a dispatcher that checks it sees no job or name.
        if (dispatcher.isDispatchNeeded(EmptyCoroutineContext)) {
            dispatcher.dispatch(EmptyCoroutineContext, command)
        } else {
            command.run()
        }
    }

    override fun toString(): String = dispatcher.toString()
}
