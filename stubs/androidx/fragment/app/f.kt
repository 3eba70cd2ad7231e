// Stands in for androidx.fragment.app.f, the R8 name of the fragment library's special-effects controller (no served version holds this name).
package androidx.fragment.app

/** The controller's pending ([b]) and running ([c]) operations. */
open class f {
    @JvmField
    val b: MutableList<Any?> = ArrayList()

    @JvmField
    val c: MutableList<Any?> = ArrayList()
}
