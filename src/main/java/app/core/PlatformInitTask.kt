package app.core

/**
 * The start of one ad platform ([platformName]) within a start of all of them: it reports to the
 * shared [waiter], which ends the whole start once every platform has reported. A started
 * platform counts as done, a failed one as failed with its error; only the first result counts.
 * [logFlags] 4096 logs each step.
 */
class PlatformInitTask(
    private val initializer: AdSdkInitializer,
    private val logFlags: Int,
    private val platformName: String?,
    private val waiter: ChartRenderer
) : InitObserver.Listener {

    private var reported = false

    /** Called as the platform's start is asked for. */
    fun start() {
        AdSdkInitializer.logSdkInit(initializer, logFlags, "$platformName onInitStart.")
    }

    override fun onInitSuccess(key: Int) {
        if (!markReported()) return
        AdSdkInitializer.logSdkInit(initializer, logFlags, "$platformName onInitSuccess.")
        // The waiter keeps the platforms that finished in its "skipped" list, which it later
        // hands on as the successful ids.
        waiter.onInitSkipped(key)
    }

    override fun onInitFailure(key: Int, error: InitError) {
        if (!markReported()) return
        AdSdkInitializer.logSdkInit(initializer, logFlags, "$platformName onInitFailed: $error")
        waiter.onInitFailed(key, error)
    }

    @Synchronized
    private fun markReported(): Boolean {
        if (reported) return false
        reported = true
        return true
    }
}
