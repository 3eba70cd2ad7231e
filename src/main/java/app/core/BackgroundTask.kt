/*
 * Runs the held worker's doWork and suspends until it returns.
 */
package app.core

class BackgroundTask(private val worker: FollowingViewModel) {
    suspend fun run() { worker.doWork() }
}
