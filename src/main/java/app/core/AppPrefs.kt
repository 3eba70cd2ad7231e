package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty
import com.tencent.mmkv.MMKV

/**
 * Preference wrapper for application settings.
 *
 * Provides type-safe access to user preferences, configuration flags,
 * counters, timestamps and per-event counters.
 */
class AppPrefs : BaseAdWrapper("app_prefs") {

    var userFromCampaign by PrefDelegate("userFromCampaign", "", 0)

    var guideLocationPageFirstShow by PrefDelegate("guideLocationPageFirstShow", true, 0)

    /**
     * The stored key drops the leading underscore, so it stays "appOpenTime".
     */
    var _appOpenTime by PrefDelegate("appOpenTime", 0L, 0)

    var _firstAppOpenTime by PrefDelegate("firstAppOpenTime", 0L, 0)

    /** Flag saying whether this is the first launch. */
    var isFirstOpenApp by PrefDelegate("isFirstOpenApp", true, 0)
    var needParseFacebookDeeplink by PrefDelegate("needParseFacebookDeeplink", true, 0)

    var accessNotificationPageDate by PrefDelegate("accessNotificationPageDate", "", 0)
    var accessNotificationDialogDate by PrefDelegate("accessNotificationDialogDate", "", 0)
    var accessFsiPageDate by PrefDelegate("accessFsiPageDate", "", 0)
    var accessFsiPageTimes by PrefDelegate("accessFsiPageTimes", 0, 0)
    var streamLocalFirstDate by PrefDelegate("streamLocalFirstDate", "", 0)
    var accessLocationPageShow by PrefDelegate("accessLocationPageShow", false, 0)
    var selectFontSize by PrefDelegate("selectFontSize", 28.0f, 0)
    var localBadgeShowTime by PrefDelegate("localBadgeShowTime", 0, 0)
    var rateDialogState by PrefDelegate("rateDialogState", 0, 0)
    var historyLocation by PrefDelegate("historyLocation", "", 0)
    /** When the cached news were saved, as the server gave it. */
    var newsCacheTime by PrefDelegate("newsCacheTime", "", 0)
    var interestsBadge by PrefDelegate("interestsBadge", true, 0)
    var clickedMyInterests by PrefDelegate("clickedMyInterests", false, 0)
    var clickedLocation by PrefDelegate("clickedLocation", false, 0)
    var pendingFlag by PrefDelegate("pendingFlag", false, 0)
    var clickedWidget by PrefDelegate("clickedWidget", false, 0)
    var clickedNotifications by PrefDelegate("clickedNotifications", false, 0)
    var showMePoint by PrefDelegate("showMePoint", true, 0)
    var showCreateShortcut by PrefDelegate("showCreateShortcut", false, 0)
    var hasSendSystemFont by PrefDelegate("hasSendSystemFont", false, 0)
    /**
     * The stored key is "regionAndLanguage", not the property name, so renaming the key would drop
     * every saved language and fall back to "en".
     */
    var languageCode by PrefDelegate("regionAndLanguage", "en", 0)
    var isFirstEnterEditLocation by PrefDelegate("isFirstEnterEditLocation", false, 0)
    var needReqLocationPermission by PrefDelegate("needReqLocationPermission", true, 0)
    var hasSentFirstLogin by PrefDelegate("hasSentFirstLogin", false, 0)
    var needAddNewsWidget by PrefDelegate("needAddNewsWidget", true, 0)
    /**
     * The stored key is "addNewsWidgetTime", not the property name.
     */
    var showAddNewsWidgetTime by PrefDelegate("addNewsWidgetTime", 0L, 0)
    var newsWidgetUpdateTime by PrefDelegate("newsWidgetUpdateTime", 0L, 0)
    var newsWidgetPeriodTime by PrefDelegate("newsWidgetPeriodTime", 0L, 0)
    var newsWidgetTagIndex by PrefDelegate("newsWidgetTagIndex", 0, 0)
    val newsWidgetCacheNewsIdKey = "newsWidgetCacheNewsId"
    var needAddWeatherWidget by PrefDelegate("needAddWeatherWidget", true, 0)
    var appInBackgroundTime by PrefDelegate("appInBackgroundTime", 0L, 0)
    var isShowShortTV by PrefDelegate("isShowShortTV", true, 0)
    var lastShortTvBannerTime by PrefDelegate("lastShortTvBannerTime", 0L, 0)
    var firstShortTvBannerTime by PrefDelegate("firstShortTvBannerTime", 0L, 0)
    /**
     * Starts at -1, unlike the other indexes here, which start at 0.
     */
    var shortTvBannerIndex by PrefDelegate("shortTvBannerIndex", -1, 0)
    var shortTvClickCount by PrefDelegate("shortTvClickCount", 0, 0)
    var hotOpenAdInterval by PrefDelegate("hotOpenAdInterval", 120, 0)
    var hasSendIpGpsDiffer by PrefDelegate("hasSendIpGpsDiffer", false, 0)
    var hasFirstIpCodeMatch by PrefDelegate("hasFirstIpCodeMatch", false, 0)
    var iconEnterMainTimes by PrefDelegate("iconEnterMainTimes", 0L, 0)

    /** How many times the app was opened from its launcher icon. */
    fun getIconEnterMainTimes2(): Long = iconEnterMainTimes

    /** The home-screen shortcut was already offered once. */
    var shortcutRequested2 by PrefDelegate("shortcutRequested", false, 0)
    var enterSummaryTimes by PrefDelegate("enterSummaryTimes", 0L, 0)
    var readFullStoryTimes by PrefDelegate("readFullStoryTimes", 0L, 0)
    var isNotificationTestFirst by PrefDelegate("isNotificationTestFirst", true, 0)
    var shortTvPushIndex by PrefDelegate("shortTvPushIndex", 0, 0)
    var shortTvPushVersion by PrefDelegate("shortTvPushVersion", 1L, 0)
    var deviceLockType by PrefDelegate("deviceLockType", "", 0)
    var refreshCount by PrefDelegate("refreshCount", 0, 0)
    var refreshCountTime by PrefDelegate("refreshCountTime", 0L, 0)
    var fcmClientToken by PrefDelegate("fcmClientToken", "", 0)
    var fcmClientTokenChange by PrefDelegate("fcmClientTokenChange", false, 0)
    var topicSuccess by PrefDelegate("topicSuccess", false, 0)
    /**
     * These keys use snake_case, unlike the rest, and must stay exactly as written to keep reading
     * stored values.
     */
    var foregroundServiceLiveWholeTime by PrefDelegate("foreground_service_live_whole_time", 0L, 0)
    var foregroundServiceRealLiveWholeTime by PrefDelegate("foreground_service_real_live_whole_time", 0L, 0)
    var foregroundServiceSleepTime by PrefDelegate("foreground_service_sleep_time", 0L, 0)
    var foregroundServiceLiveLastTimeMillis by PrefDelegate("foreground_service_live_last_time_millis", 0L, 0)
    /**
     * The default 0 matches neither newUserValue nor oldUserValue, so an unset value can be told
     * apart from both.
     */
    var newUserSince236 by PrefDelegate("newUserSince236", 0, 0)
    val newUserValue = 2
    val oldUserValue = 1
    var autoDoGoogleLogin by PrefDelegate("autoDoGoogleLogin", true, 0)
    var commentGuideLineDialogShow by PrefDelegate("commentGuideLineDialogShow", false, 0)
    var commentAtShow by PrefDelegate("commentAtShow", false, 0)
    /** Set once a comment push has been shown. */
    var commentPushShown by PrefDelegate("commentPushShown", false, 0)
    /** The app version the last prompt was shown in, and how many prompts were shown. */
    var lastPromptVersion by PrefDelegate("lastPromptVersion", "", 0)
    var promptCount by PrefDelegate("promptCount", 0, 0)
    var firstGuideComplete by PrefDelegate("firstGuideComplete", true, 0)
    var residentSwitch by PrefDelegate("residentSwitch", true, 0)
    var topicLanguage by PrefDelegate("topicLanguage", "", 0)
    var topicTimeZone by PrefDelegate("topicTimeZone", "", 0)

    /**
     * Increments the number of entries into Main from the app icon and logs it.
     */
    fun incrementIconEnterMainTimes() {
        // The increment reads the stored value and writes the new value back through the delegate.
        iconEnterMainTimes++
        Logger.d("点击icon进入Main的次数：${iconEnterMainTimes}")
    }

    /**
     * Counts are stored under "<event>-count", e.g. event "open" uses key "open-count", kept apart
     * from the "-hasSent" flag for the same event.
     */
    fun saveEventCount(count: Int, event: String) {
        putValue(count, "$event-count")
    }

    /**
     * Returns 0 for an event whose count was never saved.
     */
    fun getEventCount(event: String): Int {
        return getValue(0, "$event-count") as Int
    }

    /**
     * Only writes true; nothing in this class resets the flag for an event.
     */
    fun markEventSent(event: String) {
        putValue(true, "$event-hasSent")
    }

    fun getFirstAppOpenTime(): Long = _firstAppOpenTime

    /** Whether the first-run guide has been completed. */
    fun isSetupComplete(): Boolean = firstGuideComplete

    /** Whether the location page still has to ask for the location permission on its own. */
    var isFirstLocationDialog by PrefDelegate("isFirstLocationDialog", true, 0)

    /** Whether the local feed's location question has been answered with a "yes" once. */
    var hasShownLocationDialog by PrefDelegate("hasShownLocationDialog", false, 0)

    /** Whether the add-widget guide is still to be offered on the summary page; false once a widget exists. */
    var widgetGuide by PrefDelegate("widgetGuide", true, 0)

    /** When the add-widget dialog was last shown (ms); 0 when never. */
    var widgetDialogShownTime by PrefDelegate("widgetDialogTime", 0L, 0)

    fun widgetDialogTime(): Long = widgetDialogShownTime
    // Some callers read and write a preference through its delegate object, giving the property
    // from delegatedProperties; these are views of the properties above as delegates.
    val widgetDialogDelegate: ReadWriteProperty<Any?, Boolean> get() = delegateOf(AppPrefs::needAddWeatherWidget)
    val lastShortTvBannerTimeDelegate: ReadWriteProperty<Any?, Long> get() = delegateOf(AppPrefs::lastShortTvBannerTime)
    val firstShortTvBannerTimeDelegate: ReadWriteProperty<Any?, Long> get() = delegateOf(AppPrefs::firstShortTvBannerTime)
    val shortTvBannerIndexDelegate: ReadWriteProperty<Any?, Int> get() = delegateOf(AppPrefs::shortTvBannerIndex)
    val liveWholeTimePref: ReadWriteProperty<Any?, Long> get() = delegateOf(AppPrefs::foregroundServiceLiveWholeTime)
    val realLiveWholeTimePref: ReadWriteProperty<Any?, Long> get() = delegateOf(AppPrefs::foregroundServiceRealLiveWholeTime)
    val sleepTimePref: ReadWriteProperty<Any?, Long> get() = delegateOf(AppPrefs::foregroundServiceSleepTime)
    val lastTimePref: ReadWriteProperty<Any?, Long> get() = delegateOf(AppPrefs::foregroundServiceLiveLastTimeMillis)
    val notificationEnabledPref: ReadWriteProperty<Any?, Boolean> get() = delegateOf(AppPrefs::residentSwitch)

    private fun <T> delegateOf(property: KMutableProperty1<AppPrefs, T>): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property1: KProperty<*>): T = property.get(thisRef as AppPrefs)

            override fun setValue(thisRef: Any?, property1: KProperty<*>, value: T) = property.set(thisRef as AppPrefs, value)
        }

    companion object {
        /** The delegated preferences in the order they are declared, as the compiled code indexes them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            AppPrefs::userFromCampaign,
            AppPrefs::guideLocationPageFirstShow,
            AppPrefs::_appOpenTime,
            AppPrefs::_firstAppOpenTime,
            AppPrefs::isFirstOpenApp,
            AppPrefs::needParseFacebookDeeplink,
            AppPrefs::accessNotificationPageDate,
            AppPrefs::accessNotificationDialogDate,
            AppPrefs::accessFsiPageDate,
            AppPrefs::accessFsiPageTimes,
            AppPrefs::streamLocalFirstDate,
            AppPrefs::accessLocationPageShow,
            AppPrefs::selectFontSize,
            AppPrefs::localBadgeShowTime,
            AppPrefs::rateDialogState,
            AppPrefs::historyLocation,
            AppPrefs::interestsBadge,
            AppPrefs::clickedMyInterests,
            AppPrefs::clickedLocation,
            AppPrefs::clickedWidget,
            AppPrefs::clickedNotifications,
            AppPrefs::showMePoint,
            AppPrefs::showCreateShortcut,
            AppPrefs::hasSendSystemFont,
            AppPrefs::languageCode,
            AppPrefs::isFirstEnterEditLocation,
            AppPrefs::needReqLocationPermission,
            AppPrefs::hasSentFirstLogin,
            AppPrefs::needAddNewsWidget,
            AppPrefs::showAddNewsWidgetTime,
            AppPrefs::newsWidgetUpdateTime,
            AppPrefs::newsWidgetPeriodTime,
            AppPrefs::newsWidgetTagIndex,
            AppPrefs::needAddWeatherWidget,
            AppPrefs::appInBackgroundTime,
            AppPrefs::isShowShortTV,
            AppPrefs::lastShortTvBannerTime,
            AppPrefs::firstShortTvBannerTime,
            AppPrefs::shortTvBannerIndex,
            AppPrefs::shortTvClickCount,
            AppPrefs::hotOpenAdInterval,
            AppPrefs::hasSendIpGpsDiffer,
            AppPrefs::hasFirstIpCodeMatch,
            AppPrefs::iconEnterMainTimes,
            AppPrefs::enterSummaryTimes,
            AppPrefs::readFullStoryTimes,
            AppPrefs::isNotificationTestFirst,
            AppPrefs::shortTvPushIndex,
            AppPrefs::shortTvPushVersion,
            AppPrefs::deviceLockType,
            AppPrefs::refreshCount,
            AppPrefs::refreshCountTime,
            AppPrefs::fcmClientToken,
            AppPrefs::fcmClientTokenChange,
            AppPrefs::topicSuccess,
            AppPrefs::foregroundServiceLiveWholeTime,
            AppPrefs::foregroundServiceRealLiveWholeTime,
            AppPrefs::foregroundServiceSleepTime,
            AppPrefs::foregroundServiceLiveLastTimeMillis,
            AppPrefs::newUserSince236,
            AppPrefs::autoDoGoogleLogin,
            AppPrefs::commentGuideLineDialogShow,
            AppPrefs::commentAtShow,
            AppPrefs::firstGuideComplete,
            AppPrefs::residentSwitch,
            AppPrefs::topicLanguage,
            AppPrefs::topicTimeZone,
        )
    }
    /** The short-TV push index, as the push strategy reads it. */
    val shortTvPushIndex2: Int
        get() = shortTvPushIndex

    /** When the first news was read (epoch millis); 0 until then. */
    var firstReadTime by PrefDelegate("firstReadTime", 0L, 0)

    /** When the app last went to the background (epoch millis). */
    var lastStoppedAt: Long
        get() = appInBackgroundTime
        set(value) {
            appInBackgroundTime = value
        }

    /** When the user last chose a region and language (epoch millis); 0 until then. */
    var regionSavedAt by PrefDelegate("regionSavedAt", 0L, 0)

    /** The FCM registration token last received; empty until one arrives. */
    var pushToken by PrefDelegate("fcmToken", "", 0)

    fun fcmToken(): String = pushToken
    /** The chosen news font size (sp). */
    fun currentFontSize(): Float = selectFontSize as Float

    /** The web page text zoom (percent) for the chosen font size; the default size 28 is 100. */
    fun fontScale(): Int = (currentFontSize() * 100f / 28f).toInt()

    /** The settings store carries no notification template. */
    override fun getCompatTemplate(): String? = null

    /** Nothing of the settings applies to a loader registry. */
    override fun applyTo(style: ModelLoaderRegistry) {
    }
    /** The store the preferences are kept in. */
    fun store(): MMKV = mmkv

    fun saveNewsCacheTime(time: String) {
        newsCacheTime = time
    }

    /** The country of the chosen language ("en_gb" gives "GB", "de" gives "DE"). */
    fun countryCode(): String = LocaleUtils.toLocale(languageCode as String).country

    /** The key of the two news ids the news widget shows. */
    val widgetNewsKey: String
        get() = newsWidgetCacheNewsIdKey

    val newsWidgetCacheNewsId: String
        get() = newsWidgetCacheNewsIdKey

    /** [residentSwitch] under the name the resident service reads. */
    @set:JvmName("setIsResidentSwitch")
    var isResidentSwitch: Boolean
        get() = residentSwitch
        set(value) {
            residentSwitch = value
        }

    /** When the resident service was last created, in ms. */
    var foregroundServiceCreateTime2 by PrefDelegate("foreground_service_create_time", 0L, 0)

    // Named apart on the JVM so that getForegroundServiceLiveWholeTime2() may be written as a function too.
    @get:JvmName("readForegroundServiceLiveWholeTime2")
    @set:JvmName("writeForegroundServiceLiveWholeTime2")
    var foregroundServiceLiveWholeTime2: Long
        get() = foregroundServiceLiveWholeTime
        set(value) {
            foregroundServiceLiveWholeTime = value
        }

    // Named apart on the JVM so that getForegroundServiceRealLiveWholeTime2() may be written as a function too.
    @get:JvmName("readForegroundServiceRealLiveWholeTime2")
    @set:JvmName("writeForegroundServiceRealLiveWholeTime2")
    var foregroundServiceRealLiveWholeTime2: Long
        get() = foregroundServiceRealLiveWholeTime
        set(value) {
            foregroundServiceRealLiveWholeTime = value
        }

    // Named apart on the JVM so that getForegroundServiceSleepTime2() may be written as a function too.
    @get:JvmName("readForegroundServiceSleepTime2")
    @set:JvmName("writeForegroundServiceSleepTime2")
    var foregroundServiceSleepTime2: Long
        get() = foregroundServiceSleepTime
        set(value) {
            foregroundServiceSleepTime = value
        }

    /** The campaign the app was first opened from, as [userFromCampaign]. */
    var campaign: String
        get() = userFromCampaign
        set(value) {
            userFromCampaign = value
        }

    /** Whether the system font scale was reported already. */
    var fontScaleReported by PrefDelegate("fontScaleReported", false, 0)

    /** The count stored under [key]; 0 when none was stored. */
    fun getInt(key: String): Int = getValue(0, key) as Int

    fun putInt(value: Int, key: String) {
        putValue(value, key)
    }

    /** Forgets the value stored under [key]. */
    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }

    /** Which of the news widget's four tags the next full refresh shows. */
    var widgetTagIndex by PrefDelegate("widgetTagIndex", 0, 0)

    /** Whether the first-open report is still to be sent. */
    var isFirstOpenPending by PrefDelegate("isFirstOpenPending", true, 0)

    /** Whether the resident news notification is on. */
    fun isResidentNotificationEnabled(): Boolean = residentSwitch

    /** The ids of the followed channels, comma-separated; "" when none. */
    var followedSourceIds by PrefDelegate("followedSourceIds", "", 0)

    /** The push topics this install is subscribed to, "" when none. */
    var pushTopic by PrefDelegate("pushTopic", "", 0)
    var pushTopicSecondary by PrefDelegate("pushTopicSecondary", "", 0)

    /** When the app was last opened, in ms. */
    var appOpenTime: Long
        get() = _appOpenTime
        set(value) {
            _appOpenTime = value
        }

    /** When the app was first opened, in ms; 0 until then. */
    @get:JvmName("firstAppOpenTimeValue")
    var firstAppOpenTime: Long
        get() = _firstAppOpenTime
        set(value) {
            _firstAppOpenTime = value
        }

    /** The value stored under [key], or [default]. */
    fun read(default: Any?, key: String): Any? = getValue(default, key)

    /** The region-and-language code, as the location lookup reads it. */
    fun getLanguageCode2(): String = languageCode

    /** The day the notification-access page was last shown; empty when never. */
    fun getAccessNotificationPageDate2(): String = accessNotificationPageDate
    /** Whether the region page has not been shown yet; cleared once its first view is logged. */
    var isFirstRegionPage by PrefDelegate("isFirstRegionPage", true, 0)
    /** The temperature unit the weather pages show (the unit settings' choice). */
    fun weatherUnit(): String = WeatherUnitManagerImpl.getInstance().getTempUnit()
    /** Whether the permission row of the Me page was tapped. */
    var notifyPermissionClick by PrefDelegate("notifyPermissionClick", false, 0)
}
