package app.core

import android.net.Uri

/** Which uris the image loader reads itself. */
object UriChecks {
    /** True for an asset of the app: file:///android_asset/... */
    @JvmStatic
    fun isSupported(uri: Uri): Boolean =
        uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
}
