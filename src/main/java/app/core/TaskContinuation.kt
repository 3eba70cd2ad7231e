package app.core

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable

/** Runs [task] once the previous task is done, whatever its result, and gives its task. */
class TaskContinuation(private val task: Callable<Task<Void?>>, private val kind: Int) : Continuation<Any?, Task<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun then(previous: Task<Any?>): Task<Any?> = task.call() as Task<Any?>
}
