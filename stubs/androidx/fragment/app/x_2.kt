// Stands in for androidx.fragment.app.x (renamed x_2 here), an R8 short name in the fragment library (an effect that can be cancelled); no served version holds this name.
package androidx.fragment.app

/** A running effect; [a] cancels it by running the cancel action. */
open class x_2(private val onCancel: Runnable) {
    fun a() {
        onCancel.run()
    }
}
