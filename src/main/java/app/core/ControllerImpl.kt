package app.core

/**
 * A transition made of child transitions run together: it starts ([prepare]) when the first child
 * starts and ends ([release]) when the last of its [pendingCount] running children ends.
 */
open class ControllerImpl : Controller() {
    @JvmField
    var pendingCount: Int = 0

    @JvmField
    var started: Boolean = false

    fun prepare() = notifyStart()

    fun release() = notifyEnd()
}
