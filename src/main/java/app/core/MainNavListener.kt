package app.core

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

/** The main screen's bottom navigation listener: selections and reselections go to [controller]. */
class MainNavListener(@JvmField val controller: BottomNavigationController) :
    NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        controller.onNavigationItemSelected(item)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        controller.reselectItem(-1, item)
    }
}
