package app.core

import java.net.HttpURLConnection

/**
 * Opens the connection on which the remote config backend announces new templates for one
 * project and namespace ([urlKey]).
 */
class ConfigRealtimeClient(
    @JvmField val projectNumber: String,
    @JvmField val apiKey: String,
    @JvmField val packageName: String,
    @JvmField val urlKey: String,
) {
    /** The stream URL of the project for the namespace [namespace]. */
    fun buildUrl(namespace: String): String =
        "https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/$projectNumber/namespaces/$namespace:streamFetchInvalidations"

    /** Sets the method, headers and flags of [connection] for the installation [installationId]. */
    fun configureConnection(connection: HttpURLConnection, installationId: String, authToken: String) {
        connection.requestMethod = "POST"
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", authToken)
        connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        connection.setRequestProperty("X-Android-Package", packageName)
        connection.setRequestProperty("X-Goog-Firebase-Installations-Id", installationId)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept", "application/json")
        connection.doOutput = true
    }
}
