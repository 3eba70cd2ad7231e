// Stands in for androidx.fragment.app.x (renamed x_2 here), an R8 short name in the fragment library (an effect that can be cancelled); no served version holds this name.
package androidx.fragment.app

/** A running effect; [a] cancels it by running the cancel action. */
open class x_2(private val onCancel: Runnable) {
    fun a() {
        onCancel.run()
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
