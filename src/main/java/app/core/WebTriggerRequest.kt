package app.core

import android.net.Uri

/**
 * A trigger registered from web content: its registration uris and the destination.
 */
class WebTriggerRequest(
    val registrationUris: List<Uri>,
    val destination: Uri,
)
