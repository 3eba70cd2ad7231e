package app.core

class FullyDrawnTracker(
    executor: java.util.concurrent.Executor,
    reportFullyDrawn: SwitchCallback
) {
    val lock = Any()
    var fullyDrawn: Boolean = false
    val pendingCallbacks = ArrayList<() -> Unit>()

    // Marks the screen as fully drawn and runs all waiting callbacks once
    fun markFullyDrawn() {
        synchronized(lock) {
            fullyDrawn = true
            // Callbacks run while lock is held, and fullyDrawn is never reset here.
            for (function in pendingCallbacks) {
                function()
            }
            pendingCallbacks.clear()
        }
    }
}
