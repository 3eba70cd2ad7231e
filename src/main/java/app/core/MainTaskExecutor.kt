package app.core

import androidx.arch.core.executor.ArchTaskExecutor

/** Posts work to the main thread, through the architecture components' task executor. */
class MainTaskExecutor private constructor() {
    /** Runs [runnable] on the main thread, after the work already queued there. */
    fun execute(runnable: Runnable) {
        ArchTaskExecutor.getInstance().postToMainThread(runnable)
    }

    companion object {
        private val instance = MainTaskExecutor()

        @JvmStatic
        fun getInstance(): MainTaskExecutor = instance
    }
}
