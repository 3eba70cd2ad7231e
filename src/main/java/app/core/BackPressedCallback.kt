package app.core

import app.core.BackCancellable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A back-press callback added to a dispatcher: [cancellables] are the registrations that remove
 * it again, [cancellationCallback] runs when one of them is cancelled.
 */
abstract class BackPressedCallback {
    @JvmField
    val cancellables: CopyOnWriteArrayList<BackCancellable> = CopyOnWriteArrayList()

    @JvmField
    var cancellationCallback: Function0<Unit>? = null
}
