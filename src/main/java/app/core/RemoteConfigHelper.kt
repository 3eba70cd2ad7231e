package app.core

import com.elteren.news.radar.push.config.PushRemoteConfig

/**
 * Remote config as the push manager reads it. The values come from AppRemoteConfig, so both
 * names give the same settings.
 */
object RemoteConfigHelper {
    /** The per-channel push settings; the defaults of ComponentFactory2(22) when none arrived. */
    @JvmStatic
    fun pushConfig(): PushRemoteConfig = AppRemoteConfig.getPushRemoteConfig()

    /** Morning and evening briefs go out as heads-up pushes on the high channel. */
    @JvmStatic
    fun isDayNightHighPriority(): Boolean = AppRemoteConfig.isHeadsUpEnabled()

    /** The value of [key]; the first argument only names the instance it came from. */
    @JvmStatic
    fun getValue(unused: String, key: String): RemoteConfigValue = RemoteConfigManager.getInstance().getValue(key)

    @JvmStatic
    fun logError(e: Throwable?) = AppRemoteConfig.logError(e)

    /** Makes sure the remote config store exists before it is read. */
    @JvmStatic
    fun ensureInit() {
        RemoteConfigManager.getInstance()
    }

    /** The same as [ensureInit]. */
    @JvmStatic
    fun init() = ensureInit()

    /** The remote config store. */
    @JvmStatic
    fun getConfig(): RemoteConfigManager = RemoteConfigManager.getInstance()
}
