package app.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/**
 * One set of remote-config values (the fetched or the activated set). Reads and writes run on
 * [executor] and complete a Task; a store never written loads as null.
 */
class ConfigCacheStore(private val executor: Executor) {
    @Volatile
    private var contents: Map<String, String>? = null

    fun load(): Task<Map<String, String>?> = Tasks.call(executor) { contents }

    fun put(values: Map<String, String>): Task<Map<String, String>> = Tasks.call(executor) {
        contents = values
        values
    }
}
