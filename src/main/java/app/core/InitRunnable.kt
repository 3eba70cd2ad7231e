package app.core

/** Kind 3: initializes the ad platforms of [initializer] with [flags] (posted to the main thread). */
class InitRunnable(
    private val initializer: AdSdkInitializer,
    private val flags: Int,
    private val callback: SdkInitListener?,
    private val kind: Int
) : Runnable {
    override fun run() {
        initializer.initAdPlatforms(flags, callback)
    }
}
