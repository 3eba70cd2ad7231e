package app.core

import java.util.concurrent.ThreadFactory

/**
 * Thread factory which always actually names the threads.
 */
class NamedThreadFactory constructor(
    val name: String,
    val daemon: Boolean
) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        // Every thread from this factory gets the same name; no counter is appended.
        val result = Thread(runnable, name)
        result.isDaemon = daemon
        return result
    }
}
