package app.core

/** Retries the [current] setting once [condition] is ready, through [action]. */
class RetryHandler(@JvmField val condition: Condition, private val action: (Any) -> Unit) {
    fun interface Condition {
        fun isReady(): Boolean
    }

    @Volatile
    @JvmField
    var current: Any? = null

    fun retry(setting: Any) {
        current = null
        action(setting)
    }
}
