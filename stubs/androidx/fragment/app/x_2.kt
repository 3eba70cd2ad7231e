// Stands in for androidx.fragment.app.x in its second meaning (the renamer's x_2), the R8 name of a fragment transition's special-effects operation (no served version holds this name).
package androidx.fragment.app

/** An operation on a fragment's view that ends once. */
open class x_2 {
    @JvmField
    var isComplete: Boolean = false

    /** Completes the operation (once). */
    fun a() {
        isComplete = true
    }
}
