package app.core

/**
 * A no-argument action picked by [kind]; [owner] is the screen that built it and [target] what it
 * acts on. Kind 1 closes the Me page's clear-cache dialog once its progress animation is done.
 */
class RetryAction(private val kind: Int, private val owner: Any?, private val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> (target as ProcessFinishDialog).dismiss()
            else -> throw IllegalStateException("Unknown action kind: $kind")
        }
    }
}
