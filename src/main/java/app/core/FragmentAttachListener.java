/*
 * Forwards each child-fragment attach event to the wrapped fragment's onAttachFragment, passing
 * the attached child.
 */
package app.core;

import androidx.fragment.app.Fragment;

public final class FragmentAttachListener implements FragmentListener {
    public final Fragment fragment;

    public FragmentAttachListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onFragmentAttached(Fragment child) {
        this.fragment.onAttachFragment(child);
    }
}
