package app.core

/**
 * Switches set at run time by the SDK's test broadcast (com.lanbelor.ads.test.global_configuration).
 */
class AdTestConfig {
    /** When on (test mode only), loaded ads are not kept in the cache. */
    @Volatile
    var isDisableAdsCacheMode: Boolean = false

    companion object {
        @JvmStatic
        val instance: AdTestConfig = AdTestConfig()
    }
}
