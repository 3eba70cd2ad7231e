/*
 * Acts as a zero-argument function whose result depends only on the kind given to the constructor.
 * Depending on kind, it builds a fresh object (repositories, an API client, preference stores,
 * wake locks, push settings, the push task list), returns a resource id or a computed value, or
 * logs an analytics event and returns Unit. Nothing is cached here, so every invoke call repeats
 * the work and its side effects. Kinds 27 and 28 both read the client held in
 * Analytics.apiClientLazy and cast it to NewsApiClient, the type kind 26 builds. Kind 14 and any
 * unlisted kind both build an AnalyticsTracker2, but kind 14 takes its context from GlobalConfig
 * and the fallback takes it from Analytics.application().
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.elteren.news.radar.R
import com.elteren.news.radar.push.config.BackPushLightScreenConfig
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.NewsServerConfig
import com.elteren.news.radar.push.config.PushRemoteConfig
import com.elteren.news.radar.push.config.TimeScopeEntity
import android.os.LocaleList
import android.os.PowerManager
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.StateFlow

/**
 * kind is fixed at construction and only selects a branch in invoke, so callers must cast the Any?
 * result to whatever that branch produces.
 */
class ComponentFactory2(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // The result type varies by branch: for example, kind 18 yields an Int resource id, kind
        // 11 a String, kind 2 a Boolean and kind 4 a function.
        return when (kind) {
            18 -> {
                R.mipmap.ic_launcher_push
            }
            // Kinds 7 and 8 log the same event with result no and behave identically here, as do
            // kinds 9 and 10 and kinds 16 and 17.
            7 -> {
                Analytics.tracker().logEvent(
                    "me_bookmark_delete",
                    "result" to "no"
                )
                Unit
            }
            8 -> {
                Analytics.tracker().logEvent(
                    "me_bookmark_delete",
                    "result" to "no"
                )
                Unit
            }
            9 -> {
                Analytics.tracker().logEvent(
                    "me_read_clean",
                    "result" to "no"
                )
                Unit
            }
            10 -> {
                Analytics.tracker().logEvent(
                    "me_read_clean",
                    "result" to "no"
                )
                Unit
            }
            17 -> {
                NewsAnalytics.trackNotifyClean("no")
                Unit
            }
            16 -> {
                NewsAnalytics.trackNotifyClean("no")
                Unit
            }
            23 -> {
                Analytics.tracker().logEvent(
                    "search_history_remove",
                    "result" to "no"
                )
                Unit
            }
            6 -> {
                IoRepository(
                    mv.b
                )
            }
            // The cast throws ClassCastException if the shared value is anything other than a
            // NewsApiClient.
            27 -> {
                NewsRepository(
                    Analytics.apiClientLazy.value as NewsApiClient
                )
            }
            14 -> {
                AnalyticsTracker2(
                    GlobalConfig.getInstance().getGlobalContext(),
                    StatisticalManager.getInstance()
                )
            }
            // Uses the same shared client and cast as kind 27, together with two DelegateBlock
            // instances built with 28 and 29.
            28 -> {
                MD0(
                    Analytics.apiClientLazy.value as NewsApiClient,
                    DelegateBlock(28),
                    DelegateBlock(29)
                )
            }
            // Each call builds a separate NewsApiClient; kinds 27 and 28 do not use it and read
            // Analytics.apiClientLazy instead.
            26 -> {
                NewsApiClient(
                    Analytics.application(),
                    false,
                    UiLambdaDispatcher(0)
                )
            }
            25 -> {
                PushTimeStore("app_push")
            }
            24 -> {
                AppPrefs()
            }
            // Default push settings built entirely from constants: eight NewsPushConfigEntity
            // values followed by true. Kind 21 reads newsPushPeriod.pushFreq from
            // AppRemoteConfig.getPushRemoteConfig(), not from the object built here.
            22 -> {
                PushRemoteConfig(
                    NewsPushConfigEntity(30, 10, 30),
                    NewsPushConfigEntity(10, 10, 30),
                    NewsPushConfigEntity(
                        60,
                        10,
                        60,
                        TimeScopeEntity(7, 22),
                        true
                    ),
                    NewsPushConfigEntity(3, 10, 30),
                    NewsPushConfigEntity(-1, 5, -1, TimeScopeEntity(), true),
                    NewsPushConfigEntity(360, -1, -1),
                    NewsPushConfigEntity(60, -1, -1, TimeScopeEntity(), true),
                    NewsPushConfigEntity(
                        -1,
                        -1,
                        -1,
                        TimeScopeEntity(6, 21),
                        false
                    ),
                    true
                )
            }
            13 -> {
                AppPreferences()
            }
            0 -> {
                WorkScheduler()
            }
            // A new wake lock is created on every call, and nothing here acquires or releases it,
            // so that is left to the caller. The level flags are passed as a single raw int.
            20 -> {
                (Analytics.application()
                    .getSystemService("power") as PowerManager).newWakeLock(
                    805306394,
                    "zn:pushWakeLock"
                )
            }
            // Returns null instead of a wake lock when the device does not support
            // PARTIAL_WAKE_LOCK, so callers must handle a null result.
            19 -> {
                (Analytics.application()
                    .getSystemService("power") as PowerManager).let { powerManager ->
                        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) powerManager.newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK,
                            "zn:fsi"
                        ) else null
                    }
            }
            // Each call creates a new single-thread executor. Its dispatcher is combined with a
            // ScopeContextElement before being handed to ChannelFactory.create.
            3 -> {
                ChannelFactory.create(
                    ExecutorDispatcher(Executors.newSingleThreadExecutor())
                        .plus(ScopeContextElement())
                )
            }
            11 -> {
                // Only the first entry of the default LocaleList is compared; any other preferred
                // locales are ignored.
                val locale = LocaleList.getDefault().get(0)
                // Order matters: the first entry, en, is the fallback, and because the loop breaks
                // on the first match, an earlier entry wins if two codes convert to the same
                // Locale. The match uses Locale equality, so language, country and variant must
                // all agree.
                ListUtils.listOf(
                    ItemTypeLanguage(
                        R.string.country_us,
                        R.string.language_english,
                        R.mipmap.ic_america,
                        "en"
                    ),
                    ItemTypeLanguage(
                        R.string.country_us,
                        R.string.language_spain,
                        R.mipmap.ic_america,
                        "es_us"
                    ),
                    ItemTypeLanguage(
                        R.string.country_japan,
                        R.string.language_japanese,
                        R.mipmap.ic_japan,
                        "ja"
                    ),
                    ItemTypeLanguage(
                        R.string.country_korea,
                        R.string.language_korean,
                        R.mipmap.ic_korea,
                        "ko"
                    ),
                    ItemTypeLanguage(
                        R.string.country_mexico,
                        R.string.language_mexico,
                        R.mipmap.ic_mexico,
                        "es_mx"
                    ),
                    ItemTypeLanguage(
                        R.string.country_brazil,
                        R.string.language_brazil,
                        R.mipmap.ic_brazil,
                        "pt"
                    ),
                    ItemTypeLanguage(
                        R.string.country_italia,
                        R.string.language_italia,
                        R.mipmap.ic_italia,
                        "it"
                    ),
                    ItemTypeLanguage(
                        R.string.country_germany,
                        R.string.language_germany,
                        R.mipmap.ic_germany,
                        "de"
                    ),
                    ItemTypeLanguage(
                        R.string.country_spain,
                        R.string.language_spain,
                        R.mipmap.ic_spain,
                        "es"
                    ),
                    ItemTypeLanguage(
                        R.string.country_france,
                        R.string.language_france,
                        R.mipmap.ic_france,
                        "fr"
                    ),
                    ItemTypeLanguage(
                        R.string.country_uk,
                        R.string.language_english,
                        R.mipmap.ic_england,
                        "en_gb"
                    ),
                    ItemTypeLanguage(
                        R.string.country_indonesia,
                        R.string.language_indonesia,
                        R.mipmap.ic_indonesia,
                        "id"
                    ),
                    ItemTypeLanguage(
                        R.string.country_turkey,
                        R.string.language_turkey,
                        R.mipmap.ic_turkey,
                        "tr"
                    ),
                    ItemTypeLanguage(
                        R.string.country_canada,
                        R.string.language_english,
                        R.mipmap.ic_canada,
                        "en_ca"
                    )
                ).let {
                    // Example: if the system locale equals LocaleUtils.toLocale("ja"), the loop
                    // stops at the third entry and returns ja. If no entry matches, en is
                    // returned.
                    var s: String = it[0].code
                    for (entity in it) {
                        if (LocaleUtils.toLocale(entity.code) == locale) {
                            s = entity.code
                            break
                        }
                    }
                    s
                }
            }
            // Builds the push tasks in a fixed order. As a side effect it also rewrites the stored
            // time for period_news_push, so evaluating this kind again resets that time again.
            21 -> {
                val newsPushWorker = NewsPushWorker(true)
                val newsPushWorker2 = NewsPushWorker(false)
                val once = PushPeriod.ONCE
                val backgroundUnlock = PushScene.BACKGROUND_UNLOCK
                val unlockShortTv = PushStrategy(
                    "unlock_short_tv",
                    once,
                    arrayOf(backgroundUnlock),
                    4
                )
                val unlockRepushExtreme = ExtremeWeatherRePusher(
                    "unlock_repush_extreme",
                    once,
                    arrayOf(backgroundUnlock)
                )
                val repushTask = RepushTask(true)
                val repushTask2 = RepushTask(false)
                val todayWeatherPush = PushStrategy(
                    "today_weather_push",
                    once,
                    arrayOf(backgroundUnlock),
                    6
                )
                val unlockNewsPush = NewsPushUnlockTask(
                    "unlock_news_push",
                    once,
                    arrayOf(backgroundUnlock)
                )
                val unlockRepushPeriod = PushStrategy(
                    "unlock_repush_period",
                    once,
                    arrayOf(backgroundUnlock),
                    2
                )
                // extreme_weather_push is the only task given PushPeriod.PERIOD and the PERIOD and
                // REFRESH scenes; every other named task gets ONCE.
                val period = PushPeriod.PERIOD
                val extremeWeatherPush = WeatherPushSender(
                    "extreme_weather_push",
                    period,
                    arrayOf(PushScene.PERIOD, PushScene.REFRESH)
                )
                val exitNewsPush = NewsPushTask(
                    "exit_news_push",
                    once,
                    arrayOf(PushScene.BACKGROUND)
                )
                val residentNewsPush = PushStrategy(
                    "resident_news_push",
                    once,
                    arrayOf(
                        PushScene.FOREGROUND_UNLOCK,
                        backgroundUnlock,
                        PushScene.REFRESH,
                        PushScene.INIT
                    ),
                    3
                )
                // period_news_push is registered only for PushScene.FCM, and its name is the key
                // whose time is back-dated below.
                val periodNewsPush = PushStrategy(
                    "period_news_push",
                    once,
                    arrayOf(PushScene.FCM),
                    1
                )
                // pushFreq is treated as minutes, since it is multiplied by 60000 ms. With
                // pushFreq 60, the stored time becomes now − 3,600,000 + 600,000 = now − 3,000,000
                // ms, which is 50 minutes ago. A pushFreq of 10 or less stores a time at or after
                // now.
                val periodMinutes = AppRemoteConfig.getPushRemoteConfig().newsPushPeriod.pushFreq
                val currentTimeMillis = System.currentTimeMillis()
                // Back-dates the last period push so that the next one becomes due in ten minutes
                Analytics.pushTimeStore().setLastPushTime(
                    currentTimeMillis - periodMinutes * 60000L + 600000L,
                    "period_news_push"
                )
                // exit_add_push and unlock_add_push are given empty scene arrays.
                val exitAddPush = PushStrategy("exit_add_push", once, arrayOf(), 0)
                ListUtils.listOf(
                    newsPushWorker,
                    newsPushWorker2,
                    unlockShortTv,
                    unlockRepushExtreme,
                    repushTask,
                    repushTask2,
                    todayWeatherPush,
                    unlockNewsPush,
                    unlockRepushPeriod,
                    extremeWeatherPush,
                    exitNewsPush,
                    residentNewsPush,
                    periodNewsPush,
                    exitAddPush,
                    PushStrategy("unlock_add_push", once, arrayOf(), 5)
                )
            }
            15 -> {
                NewsServerConfig()
            }
            1 -> {
                BackPushLightScreenConfig(
                    "Default",
                    15
                )
            }
            5 -> {
                LocationPrefs()
            }
            // Returns a factory lambda rather than an instance; each call of the lambda wraps the
            // given StateFlow in a new LocationState.
            4 -> {
                { source: StateFlow<Any?> -> LocationState(source) }
            }
            12 -> {
                UserIdentityProvider()
            }
            // True only when the deep link is non-null and has at least one character; a string of
            // spaces still counts as present.
            2 -> {
                val deepLink = FacebookEvent.getInstance().getDeepLink()
                !(deepLink == null || deepLink.length == 0)
            }
            else -> AnalyticsTracker2(Analytics.application(), StatisticalManager.getInstance())
        }
    }
}
