package app.core

import kotlinx.coroutines.DisposableHandle

/**
 * A running select: [selectResult] is the value a clause produced, [handle] the registration to
 * dispose when the select finishes.
 */
open class SelectRunner : SelectTarget {
    @JvmField
    var selectResult: Any? = null

    @JvmField
    var handle: DisposableHandle? = null
}
