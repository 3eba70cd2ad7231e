// Stand-in for the R8 short name androidx.activity.b, the shrunk OnBackPressedDispatcher
// (no served androidx.activity holds this name): b is its list of added callbacks, c the
// callback whose back gesture is in progress.
package androidx.activity

class b {
    @JvmField
    val b: ArrayDeque<Any?> = ArrayDeque()

    @JvmField
    var c: Any? = null
}
