package app.core

import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsApi

/** The Firebase installation of this app copy, as the session code reads its id and token. */
typealias InstallationsProvider = FirebaseInstallationsApi

typealias InstallationsService = FirebaseInstallationsApi

/** The auth token of the installation, read from the server only when the cached one expired. */
fun FirebaseInstallationsApi.fetchToken(): Task<InstallationToken> = getToken(false)

/** The id of the installation. */
fun FirebaseInstallationsApi.fetchId(): Task<String> = id

/** The installation's [id] and auth [token]; either is "" when it could not be read. */
data class InstallationInfo(@JvmField val id: String, @JvmField val token: String)
