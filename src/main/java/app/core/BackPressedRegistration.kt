/*
 * Cancelling detaches the callback from the dispatcher and drops this handle from the callback's
 * cancellables. It then runs the callback's cancellation hook if one is set.
 */
package app.core

import androidx.activity.b
import app.core.BackCancellable as CancelHandle

public class BackPressedRegistration(public val dispatcher: b, public val callback: BackPressedCallback) : CancelHandle {
    override fun cancel() {
        val dispatcher = this.dispatcher
        dispatcher.b.remove(callback)
        if (dispatcher.c == callback) {
            dispatcher.c = null
        }
        callback.cancellables.remove(this)
        val cancellationCallback = callback.cancellationCallback
        if (cancellationCallback != null) {
            (cancellationCallback as Function0<*>).invoke()
        }
        // Clearing the hook after the call keeps a repeated cancel from running it twice.
        callback.cancellationCallback = null
    }
}
