package app.core

import com.squareup.moshi.Moshi

/**
 * Access to the services the data layer shares: the event tracker, the user account, the device
 * ids and the preferences. The callers name the same service in several ways; each name here
 * gives one of the few instances below.
 */
object AppServices {

    private val preferencesLazy: Lazy<Any?> = lazy(ComponentFactory2(13))

    private val identityLazy: Lazy<Any?> = lazy(ComponentFactory2(12))

    @JvmField
    val moshi: Moshi = JsonConfig.moshi

    // The event tracker.
    @JvmStatic
    fun analytics(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun tracker(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun eventTracker(): AnalyticsTracker2 = Analytics.tracker()

    val analyticsTracker: AnalyticsTracker2
        get() = Analytics.tracker()

    // The user account.
    @JvmStatic
    fun userRepository(): UserRepository = Analytics.userRepository()

    @JvmStatic
    fun account(): UserRepository = userRepository()

    @JvmStatic
    fun accounts(): UserRepository = userRepository()

    @JvmStatic
    fun session(): UserRepository = userRepository()

    @JvmStatic
    fun userSession(): UserRepository = userRepository()

    @JvmStatic
    fun userStore(): UserRepository = userRepository()

    @JvmStatic
    fun userProvider(): UserRepository = userRepository()

    @JvmStatic
    fun credentials(): UserRepository = userRepository()

    @JvmStatic
    fun loginService(): UserRepository = userRepository()

    @JvmStatic
    fun user(): UserRepository = userRepository()

    val userIdentity: UserRepository
        get() = userRepository()

    // The device ids.
    @JvmStatic
    fun identity(): UserIdentityProvider = identityLazy.value as UserIdentityProvider

    @JvmStatic
    fun deviceIds(): UserIdentityProvider = identity()

    @JvmStatic
    fun deviceIdentity(): UserIdentityProvider = identity()

    @JvmStatic
    fun identityProvider(): UserIdentityProvider = identity()

    @JvmStatic
    fun identityManager(): UserIdentityProvider = identity()

    @JvmStatic
    fun deviceInfo(): UserIdentityProvider = identity()

    @JvmStatic
    fun deviceService(): UserIdentityProvider = identity()

    @JvmStatic
    fun deviceIdProvider(): UserIdentityProvider = identity()

    @JvmStatic
    fun userIdentity(): UserIdentityProvider = identity()

    @JvmStatic
    fun userIdentityProvider(): UserIdentityProvider = identity()

    val userIdentityProvider: UserIdentityProvider
        get() = identity()

    // The preferences.
    @JvmStatic
    fun preferences(): AppPreferences = preferencesLazy.value as AppPreferences

    @JvmStatic
    fun prefs(): AppPrefs = Analytics.prefs()

    @JvmStatic
    fun get(): AppServices = this

    /** The signed-in user's id; empty when nobody is signed in. */
    @JvmStatic
    fun userId(): String = Analytics.userRepository().authId()
    /** The app's event tracker, under the name the view helpers use. */
    @JvmStatic
    fun instance(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun getInstance(): AppServices = this

    /** The signed-in user's auth id; blank when nobody is signed in. */
    val userToken: String
        get() = Analytics.userRepository().authId()
    /** The signed-in account, null while signed out. */
    fun currentAccount(): AccountService.Account? = AccountService.getInstance().flow.value
}
