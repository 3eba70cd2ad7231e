package app.core

/**
 * The shared matcher of on-screen views to the app's event bindings; [instance] holds the one
 * that getMatcher creates on first use. [kind] is the role it was created for (0: the shared one).
 */
class ViewEventMatcher(@JvmField val kind: Int) {
    companion object {
        @JvmField
        var instance: ViewEventMatcher? = null
    }
}
