package app.core

/**
 * An Avazu ad, whose SDK listener reports to it. [isLoadHandled] is set by the first load result,
 * so a later success or failure of the same load is not reported again.
 */
abstract class AVZDispatchEvent(controller: AdController?) : AdController2(controller) {
    @JvmField
    var isLoadHandled: Boolean = false
}
