package app.core

import org.json.JSONException
import org.json.JSONObject

/** The crash reporter's settings call to [url]: what it sends, and the settings JSON it reads back. */
class SettingsHttpCall(@JvmField val url: String) {

    /** The settings object of a 200, 201, 202 or 203 response; null for any other response. */
    fun handleResponse(response: HttpGetResponse): JSONObject? {
        if (response.code !in 200..203) return null
        val body = response.body ?: return null
        return try {
            JSONObject(body)
        } catch (e: JSONException) {
            null
        }
    }

    companion object {
        /** The app's versions, where it was installed from and its instance id. */
        @JvmStatic
        fun queryParamsFor(request: SettingsRequest): Map<String, String> {
            val params = HashMap<String, String>()
            params["build_version"] = request.buildVersion
            params["display_version"] = request.displayVersion
            params["source"] = request.source.toString()
            if (request.instanceId.isNotEmpty()) params["instance"] = request.instanceId
            return params
        }

        /** The app id, the client and the device, as headers. */
        @JvmStatic
        fun applyHeaders(builder: HttpGetRequest, request: SettingsRequest) {
            builder.header("X-CRASHLYTICS-GOOGLE-APP-ID", request.googleAppId)
            builder.header("X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            builder.header("Accept", "application/json")
            builder.header("X-CRASHLYTICS-DEVICE-MODEL", request.deviceModel)
            builder.header("X-CRASHLYTICS-OS-BUILD-VERSION", request.osBuildVersion)
            builder.header("X-CRASHLYTICS-OS-DISPLAY-VERSION", request.osDisplayVersion)
            builder.header("X-CRASHLYTICS-INSTALLATION-ID", request.installationId)
        }
    }
}
