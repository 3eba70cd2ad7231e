package app.core

import android.content.Context
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * Activates fetched remote config: when the fetched values differ from the active ones, they are
 * written to the active [store] and the fetched store is cleared. [subscriptionManager] tells the
 * rollouts subscribers.
 */
class ConfigActivationHandler(
    @JvmField val executor: Executor,
    @JvmField val store: Cache,
    @JvmField val fetchedStore: Cache,
    @JvmField val subscriptionManager: RolloutsSubscriptionHolder,
) {
    /**
     * A config kept in memory and in a JSON file; reads and writes run on [executor]. The file is
     * read once, then the memory copy is used.
     */
    class Cache(@JvmField val executor: Executor, private val file: File) {
        constructor(context: Context, executor: Executor, name: String) :
            this(executor, File(context.filesDir, name))

        @Volatile
        private var cached: Task<ConfigContainer?>? = null

        /** The stored config, null when there is none. */
        @Synchronized
        fun load(): Task<ConfigContainer?> {
            val current = cached
            if (current != null && (!current.isComplete || current.isSuccessful)) return current
            val task = Tasks.call(executor, Callable { read() })
            cached = task
            return task
        }

        /** Reads the file; null when it is missing or unreadable. */
        fun read(): ConfigContainer? {
            if (!file.exists()) return null
            return try {
                ConfigContainer.fromJson(JSONObject(file.readText()))
            } catch (e: Exception) {
                null
            }
        }

        /** Writes [container] to the file; call it off the main thread. */
        @Synchronized
        fun write(container: ConfigContainer): Any? {
            file.parentFile?.mkdirs()
            file.writeText(container.toJson().toString())
            return null
        }

        /** Makes [container] the one [load] gives. */
        @Synchronized
        fun setInMemory(container: ConfigContainer) {
            cached = Tasks.forResult(container)
        }

        /** Writes [container] on the executor, then keeps it in memory. */
        fun put(container: ConfigContainer): Task<Any?> =
            Tasks.call<Any?>(executor, StoreCallable(0, this, container))
                .onSuccessTask(executor, SuccessStep(5, this, container))

        @Synchronized
        fun clear() {
            cached = Tasks.forResult(null)
            file.delete()
        }
    }

    /** Activates the fetched config; the task yields true when the active values changed. */
    @Suppress("UNCHECKED_CAST")
    fun activate(): Task<Any?> {
        val fetched = fetchedStore.load()
        val active = store.load()
        return (Tasks.whenAllComplete(fetched, active) as Task<Any?>).continueWithTask(
            executor,
            TaskResultHandler2(this, fetched, active, 2) as Continuation<Any?, Task<Any?>>,
        )
    }
}
