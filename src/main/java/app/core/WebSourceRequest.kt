package app.core

import android.net.Uri
import android.view.InputEvent

/**
 * A source registered from web content: its registration uris, the top origin and the event.
 */
class WebSourceRequest(
    val registrationUris: List<Uri>,
    val topOriginUri: Uri,
    val inputEvent: InputEvent? = null,
    val appDestination: Uri? = null,
    val webDestination: Uri? = null,
)
