package app.core

import info.garlalix.news.datasource.network.model.NetworkUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's account: the user the news server knows the device as. The server creates the user
 * on user/login (with the device's language and, once signed in, the sign-in account); the answer
 * is kept in AppPreferences.
 */
class UserRepository(private val apiClient: NewsApiClient) {
    private val preferences: AppPreferences
        get() = AppServices.preferences()

    @Volatile
    private var user: NetworkUserInfo? = null

    /** Reads the stored user into memory. */
    suspend fun loadUser(): NetworkUserInfo? = withContext(Dispatchers.IO) {
        preferences.userInfo.also { user = it }
    }

    fun currentUser(): NetworkUserInfo? = user ?: preferences.userInfo.also { user = it }

    fun currentUserInfo(): NetworkUserInfo? = currentUser()

    fun getUserInfo(): NetworkUserInfo? = currentUser()

    fun userInfo(): NetworkUserInfo? = currentUser()

    fun hasUserInfo(): Boolean = currentUser() != null

    fun authId(): String = preferences.authId

    fun getAuthId(): String = authId()

    fun userId(): String = authId()

    fun loginType(): String = preferences.signInProvider

    /**
     * Logs in with the stored sign-in account (or as a guest when there is none) in the app's
     * language and stores the answer.
     */
    suspend fun fetchUserInfo(): Result<NetworkUserInfo?> = login(Analytics.settings().languageCode)

    suspend fun login(language: String): Result<NetworkUserInfo?> {
        val authId = preferences.authId.takeIf { it.isNotBlank() }
        val signInProvider = preferences.signInProvider.takeIf { it.isNotBlank() }
        val stored = if (authId != null) currentUser() else null
        val result = apiClient.login(language, authId, stored?.email, stored?.avatar, stored?.name, signInProvider)
        result.getOrNull()?.let { saveUser(it) }
        return result
    }

    fun saveUser(info: NetworkUserInfo) {
        user = info
        preferences.updateUserInfo(info)
        AccountService.getInstance().update(info)
    }

    /** Forgets the sign-in account and logs in again as the device's guest user. */
    suspend fun logout(): Result<NetworkUserInfo?> {
        preferences.authId = ""
        preferences.signInProvider = ""
        return fetchUserInfo()
    }

    /**
     * Logs in as the signed-in account [authId] (with its [email], [avatar] and [name]) that
     * [provider] ("google", "facebook") vouched for, in the app's language, and keeps it as the
     * app's account.
     */
    suspend fun login(authId: String, email: String?, avatar: String?, name: String?, provider: String): Result<NetworkUserInfo?> {
        preferences.authId = authId
        preferences.signInProvider = provider
        val result = apiClient.login(Analytics.settings().languageCode, authId, email, avatar, name, provider)
        result.getOrNull()?.let { saveUser(it) }
        return result
    }
    /** Whether the login at first start went through: the user's account info is known. */
    fun isFirstLoginDone(): Boolean = hasUserInfo()
    /** The signed-in account's id; emptied to forget the account. */
    var appCode: String
        get() = preferences.authId
        set(value) {
            preferences.authId = value
        }

    /** How the account signed in; emptied with the account. */
    var loginToken: String
        get() = preferences.signInProvider
        set(value) {
            preferences.signInProvider = value
        }

    /** The FCM token of this device, kept with the settings. */
    var fcmToken: String
        get() = Analytics.settings().pushToken
        set(value) {
            Analytics.settings().pushToken = value
        }

    /** Set when a new FCM token came in since the app started. */
    @Volatile
    var fcmTokenChanged: Boolean = false

    /** The channel rows the user has on the device: the stored news categories (key the id), in stored order. */
    suspend fun loadSettings(): List<SettingItem> =
        info.garlalix.news.datasource.local.NewsDatabase.getDb(Analytics.application()).newsCategoryDao().getAll()
            .map { SettingItem(key = it.id, title = it.title) }
}
