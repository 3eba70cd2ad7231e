package app.core

import androidx.fragment.app.Fragment

/**
 * Told about each child fragment attached to a host.
 */
fun interface FragmentListener {
    fun onFragmentAttached(child: Fragment)
}
