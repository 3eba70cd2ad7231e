package app.core

import androidx.fragment.app.Fragment

/**
 * The base of the app's pages. A page counts as shown while it is resumed and neither it nor a
 * parent is hidden (the main tabs hide the pages they do not show); [onShownChange] is told each
 * time that changes.
 */
abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {

    /** Whether the page was shown at the last change. */
    var pageShown = false
        private set

    override fun onResume() {
        super.onResume()
        updateShown()
    }

    override fun onPause() {
        super.onPause()
        updateShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateShown()
        // Child pages (the home tab's feeds) follow their parent.
        for (child in childFragmentManager.fragments) {
            (child as? BaseFragment)?.updateShown()
        }
    }

    private fun updateShown() {
        var shown = isResumed && !isHidden
        var parent = parentFragment
        while (shown && parent != null) {
            shown = !parent.isHidden
            parent = parent.parentFragment
        }
        if (shown != pageShown) {
            pageShown = shown
            onShownChange(shown)
        }
    }

    /** The page was shown ([show] true) or left. */
    open fun onShownChange(show: Boolean) {
    }

    /**
     * Registers this page's launcher of the pages it opens for a result, kept under [from] (see
     * ActivityResultLaunchers.registerLauncher); must run before the page is started.
     */
    fun registerLauncher(activity: androidx.fragment.app.FragmentActivity, from: String) =
        ActivityResultLaunchers.registerLauncher(this, activity, from)
}
