package app.core

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Waits while the location question of the local feed is on screen and ends the show task when
 * it goes away, whichever way it was closed.
 */
class StateCollector3(private val action: ShowDialogAction) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(action: ShowDialogAction, completion: Continuation<*>?) : this(action)

    override suspend fun invoke(scope: CoroutineScope) {
        if (action.dialog.isShowing) {
            suspendCancellableCoroutine { cont ->
                action.dialog.setOnDismissListener(DialogInterface.OnDismissListener {
                    if (cont.isActive) cont.resume(Unit)
                })
                cont.invokeOnCancellation { action.dialog.setOnDismissListener(null) }
            }
        }
        action.onFinish?.invoke(true)
    }
}
