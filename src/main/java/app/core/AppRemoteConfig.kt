package app.core

import com.elteren.news.radar.push.config.BackPushLightScreenConfig
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.NewsServerConfig
import com.elteren.news.radar.push.config.NewsServerConfigEntity
import com.elteren.news.radar.push.config.PushRemoteConfig
import com.elteren.news.radar.push.config.ServerParams
import com.elteren.news.radar.push.config.ShortTvBannerContent
import com.elteren.news.radar.push.config.ShortTvEntity
import com.elteren.news.radar.push.config.ShortTvPushContent
import com.elteren.news.radar.push.config.TaboolaConfig

/**
 * The app's remote config read as typed settings. Each getter reads its key from
 * [RemoteConfigManager]; a missing key, a blank value or JSON that doesn't parse gives the default
 * held in the app (the lazy defaults of the config classes), and a parse failure is logged.
 */
object AppRemoteConfig {

    const val KEY_PUSH_CONFIG = "push_config"
    const val KEY_NEWS_SERVER_CONFIG = "news_server_config"
    const val KEY_SHORT_TV_PUSH = "short_tv_push_content"
    const val KEY_SHORT_TV_BANNER = "short_tv_banner_content"
    const val KEY_TABOOLA_CONFIG = "zn_taboola_config"
    const val KEY_LIGHT_SCREEN = "back_push_light_screen"
    const val KEY_SHOW_SHORT_TV = "is_show_short_tv"
    const val KEY_THINKING_DATA = "is_thinking_data_open"
    const val KEY_PERSONALIZED_ADS = "is_personalized_ads"
    const val KEY_LOCK_SCREEN = "is_lock_screen_push"
    const val KEY_HEADS_UP = "is_heads_up_push"
    const val KEY_RESIDENT_JOB = "is_resident_push_job"
    const val KEY_SCREEN_CHECK = "is_push_screen_check"

    /** The value of [key]; the first argument only names the instance it came from. */
    @JvmStatic
    fun getValue(unused: String, key: String): RemoteConfigValue = RemoteConfigManager.getInstance().getValue(key)

    @JvmStatic
    fun getValue(key: String): RemoteConfigValue = RemoteConfigManager.getInstance().getValue(key)

    /** A value that couldn't be read as its type is logged; the caller keeps its default. */
    @JvmStatic
    fun logError(e: Throwable?) = CallbackRegistry.listenerHub.error(e)

    @JvmStatic
    fun reportError(e: Throwable?) = logError(e)

    private fun flag(key: String, default: Boolean): Boolean {
        val value = getValue(key)
        if (value.source == 0) return default
        return try {
            value.asBoolean()
        } catch (e: Exception) {
            logError(e)
            default
        }
    }

    private fun <T> json(key: String, type: Class<T>, default: () -> T): T {
        val value = getValue(key)
        if (value.source == 0 || value.asString().isBlank()) return default()
        return try {
            JsonConfig.instance.adapter(type).fromJson(value.asString()) ?: default()
        } catch (e: Exception) {
            CrashReporter.get().setCustomKey("content", value.asString())
            logError(e)
            default()
        }
    }

    // Push settings per channel.

    @JvmStatic
    fun getPushRemoteConfig(): PushRemoteConfig =
        json(KEY_PUSH_CONFIG, PushRemoteConfig::class.java) { PushRemoteConfig.lazyDefaults.value }

    @JvmStatic
    fun pushConfig(): PushRemoteConfig = getPushRemoteConfig()

    @JvmStatic
    fun getPushConfig(): PushRemoteConfig = getPushRemoteConfig()

    @JvmStatic
    fun pushRemoteConfig(): PushRemoteConfig = getPushRemoteConfig()

    /** Morning and evening briefs go out as heads-up pushes on the high channel. */
    @JvmStatic
    fun isHeadsUpEnabled(): Boolean = flag(KEY_HEADS_UP, true)

    /**
     * Whether the resident notification is kept by a scheduled job rather than the foreground
     * service; the service unless remote config says otherwise.
     */
    @JvmStatic
    fun isResidentPush(): Boolean = flag(KEY_RESIDENT_JOB, false)

    /** Whether a brief waits while the screen is on and the user is not present. */
    @JvmStatic
    fun isScreenCheckEnabled(): Boolean = flag(KEY_SCREEN_CHECK, true)

    /** Whether brief pushes carry the lock-screen swipe marker. */
    @JvmStatic
    fun isLockScreenEnabled(): Boolean = flag(KEY_LOCK_SCREEN, false)

    @JvmStatic
    fun lightScreenConfig(): BackPushLightScreenConfig =
        json(KEY_LIGHT_SCREEN, BackPushLightScreenConfig::class.java) { BackPushLightScreenConfig.lazyFactory.value as BackPushLightScreenConfig }

    /** How many times a full-screen push lights the screen up again. */
    @JvmStatic
    fun repeatCount(): Int = lightScreenConfig().time

    // News server parameters per push scene.

    @JvmStatic
    fun serverConfig(): NewsServerConfig =
        json(KEY_NEWS_SERVER_CONFIG, NewsServerConfig::class.java) { NewsServerConfig.lazyFactory.value as NewsServerConfig }

    @JvmStatic
    fun getServerConfig(): NewsServerConfig = serverConfig()

    @JvmStatic
    fun getNewsServerRemote(): NewsServerConfig = serverConfig()

    // Short TV.

    @JvmStatic
    fun isShowShortTv(): Boolean = flag(KEY_SHOW_SHORT_TV, true)

    @JvmStatic
    fun getShortTvPushContent(): ShortTvPushContent =
        json(KEY_SHORT_TV_PUSH, ShortTvPushContent::class.java) { ShortTvPushContent.FACTORY.value as ShortTvPushContent }

    @JvmStatic
    fun shortTvBannerContent(): ShortTvBannerContent =
        json(KEY_SHORT_TV_BANNER, ShortTvBannerContent::class.java) { ShortTvBannerContent.FACTORY.value as ShortTvBannerContent }

    /** The short TV entries now configured (banner and push), by id. */
    @JvmStatic
    fun shortTvList(): Map<Long, ShortTvEntity> =
        (shortTvBannerContent().data + getShortTvPushContent().data).associateBy { it.id }

    /** The short TV entries built into the app, by id. */
    @JvmStatic
    fun shortTvFallbacks(): Map<Long, ShortTvEntity> =
        ((ShortTvBannerContent.FACTORY.value as ShortTvBannerContent).data +
            (ShortTvPushContent.FACTORY.value as ShortTvPushContent).data).associateBy { it.id }

    @JvmStatic
    fun taboolaConfig(): TaboolaConfig =
        json(KEY_TABOOLA_CONFIG, TaboolaConfig::class.java) { TaboolaConfig.FACTORY.value as TaboolaConfig }

    // Analytics and ads.

    /** ThinkingData is set up only when this is on. */
    @JvmStatic
    fun isThinkingDataEnabled(): Boolean = flag(KEY_THINKING_DATA, false)

    @JvmStatic
    val isPersonalizedAdsEnabled: Boolean
        get() = flag(KEY_PERSONALIZED_ADS, true)
}

/** The parameters of the morning and evening brief news. */
val NewsServerConfig.params: ServerParams?
    get() = morningEveningNews?.params

/** The server settings of the exit push news. */
val NewsServerConfig.newsServer: NewsServerConfigEntity?
    get() = exitNews

/** The server settings of the unlock push news. */
val NewsServerConfig.serverConfig: NewsServerConfigEntity?
    get() = unLockNews

/** The server settings of the period push news. */
val NewsServerConfig.newsServerConfig: NewsServerConfigEntity?
    get() = periodNews

/** The push settings of the morning and evening brief news (the timed push). */
val PushRemoteConfig.newsPush: NewsPushConfigEntity
    get() = morningPushTimed
