package app.core

import android.app.Application
import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * The app's service locator: the application, the app-wide scope, the preferences, the event
 * tracker and the repositories, each made once on first use.
 */
object Analytics {

    @JvmField
    val apiClientLazy: Lazy<Any?> = lazy(ComponentFactory2(26))

    private val newsRepositoryLazy: Lazy<Any?> = lazy(ComponentFactory2(27))

    private val trackerLazy: Lazy<Any?> = lazy(ComponentFactory2(14))

    private val appPrefsLazy: Lazy<Any?> = lazy(ComponentFactory2(24))

    private val locationRepositoryLazy: Lazy<Any?> = lazy(ServiceFactory(0))

    private val userRepositoryLazy = lazy { UserRepository(apiClientLazy.value as NewsApiClient) }

    private val regionRepositoryLazy = lazy { RegionRepository(userRepository()) }

    @JvmField
    internal val networkMonitorLazy: Lazy<NetworkTypeMonitor> = lazy { ServiceFactory(1).invoke() as NetworkTypeMonitor }

    internal val networkMonitor: NetworkTypeMonitor
        get() = networkMonitorLazy.value

    /** Work that outlives any screen. */
    @JvmField
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField
    val scope: CoroutineScope = appScope

    @JvmField
    val coroutineScope: CoroutineScope = appScope

    /**
     * The pending first login; FirstLoginActivity waits on it. Null until prepare() runs.
     */
    @JvmStatic
    @Volatile
    var loginResult: Deferred<Result<NetworkUserInfo?>>? = null

    @JvmStatic
    fun getInstance(): Analytics = this

    /** The app's language code (e.g. "en"), as the region page saved it. */
    val locale: String
        get() = settings().languageCode

    @JvmStatic
    fun application(): Application = GlobalConfig.getInstance().globalContext.applicationContext as Application

    @JvmStatic
    fun app(): Application = application()

    @JvmStatic
    fun getApplication(): Application = application()

    @JvmStatic
    fun appContext(): Context = application()

    @JvmStatic
    fun getContext(): Context = application()

    @JvmStatic
    fun context(): Context = application()

    @JvmStatic
    fun getAppContext(): Context = application()

    @JvmStatic
    fun tracker(): AnalyticsTracker2 = trackerLazy.value as AnalyticsTracker2

    @JvmStatic
    fun get(): AnalyticsTracker2 = tracker()

    @JvmStatic
    fun instance(): AnalyticsTracker2 = tracker()

    @get:JvmName("instanceTracker")
    val instance: AnalyticsTracker2
        get() = tracker()

    @JvmStatic
    fun events(): AnalyticsTracker2 = tracker()

    @JvmStatic
    fun eventTracker(): AnalyticsTracker2 = tracker()

    @JvmStatic
    fun logger(): AnalyticsTracker2 = tracker()

    @JvmStatic
    fun getTracker(): AnalyticsTracker2 = tracker()

    @JvmStatic
    fun getAnalyticsTracker2(): AnalyticsTracker2 = tracker()

    @JvmStatic
    fun eventLogger(): AnalyticsTracker2 = tracker()

    @JvmStatic
    fun logEvent(name: String, values: Array<Pair<String, String>>) {
        tracker().sendEvent(name, *values)
    }

    @JvmStatic
    fun sendEvent(name: String, values: Array<Pair<String, String>>) {
        tracker().sendEvent(name, *values)
    }

    @JvmStatic
    fun prefs(): AppPrefs = appPrefsLazy.value as AppPrefs

    @JvmStatic
    fun settings(): AppPrefs = prefs()

    @JvmStatic
    fun getSettings(): AppPrefs = prefs()

    @JvmStatic
    fun getPrefs(): AppPrefs = prefs()

    /** The tracker events are logged with. */
    @JvmStatic
    fun getEventContext(): AnalyticsTracker2 = tracker()

    /** The preferences that keep the time of the cached news. */
    @JvmStatic
    fun getNewsCache(): AppPrefs = prefs()

    @JvmStatic
    fun getAppPrefs(): AppPrefs = prefs()

    @JvmStatic
    fun appPrefs(): AppPrefs = prefs()

    @JvmStatic
    fun config(): AppPrefs = prefs()

    @JvmStatic
    fun appConfig(): AppPrefs = prefs()

    @JvmStatic
    fun preferences(): AppPrefs = prefs()

    @JvmStatic
    fun newsRepository(): NewsRepository = newsRepositoryLazy.value as NewsRepository

    @JvmStatic
    fun getNewsRepository(): NewsRepository = newsRepository()

    @JvmStatic
    fun repository(): NewsRepository = newsRepository()

    @JvmStatic
    fun getRepository(): NewsRepository = newsRepository()

    /** The repository the news sources (media accounts) are looked up in: the news repository. */
    @JvmStatic
    fun newsSourceRepository(): NewsRepository = newsRepository()

    @JvmStatic
    fun newsApi(): NewsApiClient = apiClientLazy.value as NewsApiClient

    @JvmStatic
    fun userRepository(): UserRepository = userRepositoryLazy.value

    @JvmStatic
    fun userManager(): UserRepository = userRepository()

    @JvmStatic
    fun accountManager(): UserRepository = userRepository()

    @JvmStatic
    fun account(): UserRepository = userRepository()

    @JvmStatic
    fun getAccountManager(): UserRepository = userRepository()

    @JvmStatic
    fun regionRepository(): RegionRepository = regionRepositoryLazy.value

    private val channelRepositoryLazy = lazy { ChannelRepository(newsApi()) }

    /** The channels the user follows. */
    @JvmStatic
    fun channelRepository(): ChannelRepository = channelRepositoryLazy.value

    @JvmStatic
    fun locationRepository(): LocationRepository = locationRepositoryLazy.value as LocationRepository

    @JvmStatic
    fun getLocationRepository(): LocationRepository = locationRepository()

    /** The location repository, as the settings page names it: its stored location is the page's status. */
    fun statusRepository(): LocationRepository = locationRepository()

    /**
     * Starts the login the first-run screens wait for, unless one is running or has succeeded; a
     * failed one is started again (the retry button).
     */
    @JvmStatic
    fun prepare() {
        val pending = loginResult
        if (pending != null && (!pending.isCompleted || pending.getCompletedOrNull()?.isSuccess == true)) {
            return
        }
        loginResult = appScope.async { userRepository().fetchUserInfo() }
    }

    /** Starts the login at app start when none was started yet. */
    @JvmStatic
    fun prepareStart() {
        if (loginResult == null) {
            prepare()
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> Deferred<T>.getCompletedOrNull(): T? =
        if (isCompleted && !isCancelled) runCatching { getCompleted() }.getOrNull() else null

    private val pushTimeStoreLazy: Lazy<Any?> = lazy(ComponentFactory2(25))

    /** The last push time of each push channel. */
    fun pushTimeStore(): PushTimeStore = pushTimeStoreLazy.value as PushTimeStore
    /**
     * The receiver of the system close-dialogs broadcast, registered on first use; its handled
     * flag is cleared when the app comes back to the foreground and after a recent-apps open.
     */
    val dialogState: Lazy<SystemDialogReceiver> = lazy { ServiceFactory(2).invoke() as SystemDialogReceiver }

    val appOpenState: Lazy<SystemDialogReceiver> get() = dialogState
    private val pushTimesLazy: Lazy<Any?> = lazy(ComponentFactory2(25))

    /** The last push time of each push channel. */
    @JvmStatic
    fun pushChannel(): PushTimeStore = pushTimesLazy.value as PushTimeStore

    /** The same push store, read and written by key. */
    @JvmStatic
    fun getStorage(): PushTimeStore = pushChannel()


    /** The same receiver, whose handled flag the weather pages clear on a restart. */
    val launchState: Lazy<SystemDialogReceiver>
        get() = dialogState
    /** The app's region-and-language code (e.g. "en_US"), as the weather requests take it. */
    @JvmStatic
    fun getLocaleCode(): String = locale
    /** The store of the user's bookmarks. */
    @JvmStatic
    fun bookmarks(): NewsRepository = newsRepository()

    /** Whether analytics events are sent. */
    @JvmStatic
    fun isEnabled(): Boolean = tracker().enabled

    /** [logEvent] with the parameters given one by one. */
    @JvmStatic
    @JvmName("logEventPairs")
    fun logEvent(name: String, vararg values: Pair<String, String>) = logEvent(name, arrayOf(*values))

    private val pushPrefsLazy: Lazy<Any?> = lazy(ComponentFactory2(25))

    /** When each push channel last showed a push. */
    @JvmStatic
    fun pushPrefs(): PushTimeStore = pushPrefsLazy.value as PushTimeStore

    @JvmStatic
    fun pushRecords(): PushTimeStore = pushPrefs()

    @JvmStatic
    fun analytics(): AnalyticsTracker2 = tracker()

    /** The signed-in user's state. */
    @JvmStatic
    fun userState(): UserRepository = userRepository()

    /** Whether the counted events (such as news_click) are kept: only while events are sent. */
    @JvmStatic
    fun shouldTrack(event: String): Boolean = tracker().enabled

    @JvmStatic
    fun hasFlag(event: String): Boolean = shouldTrack(event)

    /** The store the counted events keep their counts in. */
    @JvmStatic
    fun store(): AppPrefs = prefs()

    /** Where the user's location comes from. */
    @JvmStatic
    fun locationService(): LocationRepository = locationRepository()

    /** SystemClock.elapsedRealtime when the app's services were first used, near the app's start. */
    @JvmField
    val startElapsedTime: Long = android.os.SystemClock.elapsedRealtime()

    /** Whether [event] is still counted: it was not marked sent (see AppPrefs.markEventSent). */
    @JvmStatic
    fun hasEvent(event: String): Boolean = !(prefs().getValue(false, "$event-hasSent") as Boolean)

    /** Queues push work by type. */
    @JvmStatic
    fun pushScheduler(): PushScheduler = PushScheduler

    /** Starts the sign-out request in the app scope; its Result says whether it went through. */
    @JvmStatic
    fun userInfo(): Deferred<Result<info.garlalix.news.datasource.network.model.NetworkUserInfo?>> =
        appScope.async { userRepository().logout() }

    /** The news repository, whose database holds the read history the "me" lists clear. */
    @JvmStatic
    fun repositories(): NewsRepository = newsRepository()
}
