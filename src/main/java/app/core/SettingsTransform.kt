package app.core

import org.json.JSONObject

/** Reads crash-report settings from the JSON the server sent. */
interface SettingsTransform {
    fun buildSettings(timeProvider: PushNotifier, json: JSONObject): CrashSettings
}
