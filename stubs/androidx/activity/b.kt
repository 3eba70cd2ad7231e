// Stand-in for the R8 short name androidx.activity.b, the shrunk OnBackPressedDispatcher
// (no served androidx.activity holds this name): b is its list of added callbacks, c the
// callback whose back gesture is in progress.
package androidx.activity

class b {
    @JvmField
    val b: ArrayDeque<Any?> = ArrayDeque()

    @JvmField
    var c: Any? = null

    /**
     * The back press: the gesture in progress ends, and the last added callback that is enabled
     * handles it.
     */
    fun e() {
        c = null
        val handler = b.lastOrNull { it is OnBackPressedCallback && it.isEnabled } as OnBackPressedCallback?
        handler?.handleOnBackPressed()
    }

    /** The back press under its other short name. */
    fun c() = e()
}
