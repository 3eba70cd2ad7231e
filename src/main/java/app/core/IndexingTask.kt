package app.core

import java.util.TimerTask
import java.util.concurrent.Executor

/**
 * The repeating indexing tick: takes a snapshot of the screen (a JSON tree from [snapshot]) and
 * has it uploaded by [job] on [executor].
 */
class IndexingTask(
    private val job: IndexingJob,
    private val executor: Executor,
    private val snapshot: () -> String?,
) : TimerTask() {
    override fun run() {
        val tree = try {
            snapshot()
        } catch (e: Exception) {
            null
        } ?: return
        executor.execute(DispatchTask3(12, job, tree))
    }
}
