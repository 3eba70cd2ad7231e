// Stands in for androidx.fragment.app.s, the R8 name of FragmentManager, whose members the copies call under their short names (no served version holds this name).
package androidx.fragment.app

/** A fragment manager under its short name: passes the calls on to [manager]. */
class s(private val manager: FragmentManager) {
    /** The fragment added under [tag], or null. */
    fun B(tag: String?): Fragment? = manager.findFragmentByTag(tag)

    companion object {
        /** Whether fragment logging at [level] (a Log priority) is on. */
        @JvmStatic
        fun G(level: Int): Boolean = FragmentManager.isLoggingEnabled(level)
    }
}
