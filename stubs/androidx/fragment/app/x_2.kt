// Stands in for androidx.fragment.app.x in its second meaning (the renamer's x_2), the R8 name of a fragment transition's special-effects operation (no served version holds this name).
package androidx.fragment.app

/** An operation on a fragment's view that ends once, telling its completion listeners. */
open class x_2 {
    private val completionListeners = ArrayList<Runnable>()

    @JvmField
    var isComplete: Boolean = false

    fun addCompletionListener(listener: Runnable) {
        completionListeners.add(listener)
    }

    /** Completes the operation (once). */
    fun a() {
        if (isComplete) return
        isComplete = true
        for (listener in completionListeners) listener.run()
    }
}
