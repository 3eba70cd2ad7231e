package app.core

import app.core.ErrorLogger
import app.core.ErrorLogger as ParseErrorReporter
import info.garlalix.news.datasource.network.model.NetworkUserInfo

class AppPreferences : BaseAdWrapper("id_sp") {
    //设备id
    var deviceId: String by PreferenceDelegate(this, "device_id", "")

    var authId: String by PreferenceDelegate(this, "auth_id", "")

    var signInProvider: String by PreferenceDelegate(this, "sign_in_provider", "")

    var pseudoId: String by PreferenceDelegate(this, "pseudo_id", "")

    //上次更新源时间
    var lastUpdateSourceTime: Long by PreferenceDelegate(this, "last_update_source_time", 0L)

    //上次检查源时间
    var lastCheckSourceTime: Long by PreferenceDelegate(this, "last_check_source_time", 0L)

    //上次更新用户时间
    var lastUpdateUserDate: Long by PreferenceDelegate(this, "last_update_user_date", 0L)

    //首次获取source成功
    var initSourceSuccess: Boolean by PreferenceDelegate(this, "init_source_success", false)

    var needSynchronizedUserData: Boolean by PreferenceDelegate(this, "need_synchronized_user_data", false)

    // JSON of the stored user info, empty when none is saved
    private var _userInfo: String by PreferenceDelegate(this, "user_info", "")

    /**
     * Parsed anew on every read; empty or unparsable JSON yields null, and a parse failure is
     * reported along with its text.
     */
    val userInfo: NetworkUserInfo?
        get() {
            if (_userInfo.isEmpty()) {
                return null
            }
            val json = _userInfo
            return try {
                JsonConfig.moshi.adapter(NetworkUserInfo::class.java).fromJson(json)
            } catch (e: Exception) {
                ParseErrorReporter.report("content", json, e)
                null
            }
        }

    fun updateUserInfo(info: NetworkUserInfo) {
        // If serialization fails, an empty string is stored, which clears the saved info, and the
        // timestamp still updates.
        val json = try {
            JsonConfig.moshi.adapter(NetworkUserInfo::class.java).toJson(info)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        } ?: ""
        _userInfo = json
        // Wall-clock time in milliseconds.
        lastUpdateUserDate = System.currentTimeMillis()
    }

    /** True once the server's user is stored, so the work that needs it may go on. */
    fun isUserReady(): Boolean = userInfo != null

    /** The signed-in account's id the server knows, empty while signed out. */
    fun userToken(): String = authId

    /** The id store carries no notification template. */
    override fun getCompatTemplate(): String? = null

    /** Nothing of the ids applies to a loader registry. */
    override fun applyTo(style: ModelLoaderRegistry) {
    }
}
