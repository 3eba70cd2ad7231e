package app.core

import android.net.Uri
import android.view.InputEvent

/**
 * Sources to register together, with the input event that led to them (null for a view).
 */
class TransactionRequest(
    val registrationUris: List<Uri>,
    val inputEvent: InputEvent? = null,
)
