package app.core

import java.util.UUID

/**
 * The ids the news API sends with every request: a device id and a pseudo user id. Both are made
 * once (a random UUID) and kept in AppPreferences, so they survive restarts but not a reinstall.
 */
class UserIdentityProvider {
    private val preferences: AppPreferences
        get() = AppServices.preferences()

    fun deviceId(): String {
        var id = preferences.deviceId
        if (id.isBlank()) {
            id = UUID.randomUUID().toString()
            preferences.deviceId = id
        }
        return id
    }

    fun userPseudoId(): String {
        var id = preferences.pseudoId
        if (id.isBlank()) {
            id = UUID.randomUUID().toString()
            preferences.pseudoId = id
        }
        return id
    }

    // The callers name the two ids in several ways.
    fun getDeviceId(): String = deviceId()

    fun getUserPseudoId(): String = userPseudoId()

    fun pseudoId(): String = userPseudoId()

    fun getPseudoId(): String = userPseudoId()

    fun pseudoUserId(): String = userPseudoId()

    fun getPseudoUserId(): String = userPseudoId()

    fun getAppInstanceId(): String = userPseudoId()
}
