package app.core

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

/**
 * The bottom navigation's listener for both selecting and reselecting a tab; [controller] does the
 * work.
 */
class NavTabListener(@JvmField val controller: NavigationSession) :
    NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        controller.onNavigationItemSelected(item)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        controller.reselectItem(0, item)
    }
}
