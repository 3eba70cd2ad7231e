package app.core

/**
 * A show waiting for its controller to be ready: [request] holds the controller, activity, key and
 * callback; [listener] is the state listener registered meanwhile; [done] is set once it ran.
 */
class PendingShow(@JvmField val owner: Any, @JvmField val request: Any?, @JvmField val listener: Any?) {
    @JvmField
    var done: Boolean = false
}
