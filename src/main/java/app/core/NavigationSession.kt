package app.core

import android.view.MenuItem
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main screen's bottom navigation: the layout binding that holds it, the [adapter] that shows
 * each tab's page and the [activity] it belongs to. Tab selection runs through NavTabListener
 * (onNavigationItemSelected); badges follow the convention -1 none, 0 a dot, more a count.
 */
class NavigationSession {
    lateinit var binding: MainLayoutBinding
    lateinit var adapter: TabPageAdapter
    var activity: MainActivity? = null

    /** The bottom navigation view of [binding]. */
    val navigation: BottomNavigationView
        get() = binding.bar as BottomNavigationView

    /** Selects the tab [pageId] as a tap would; [item] is its menu item. */
    fun selectItem(pageId: Int, item: MenuItem) {
        if (navigation.selectedItemId == pageId) {
            reselectItem(0, item)
        } else {
            navigation.selectedItemId = pageId
        }
    }

    /** Taps the current tab [item] again: its page goes back to its start. */
    fun reselectItem(flags: Int, item: MenuItem) {
        when (item.itemId) {
            R.id.page_local -> showBadge(R.id.page_local, -1)
            R.id.page_me -> updateMeState(false)
        }
        val page = adapter.findPage(item.itemId)
        if (page is BackHandler) {
            page.onPageReset()
        }
    }

    /** The tab whose page is refreshing after a tap on it while shown; -1 none. */
    var refreshingItemId: Int = -1

    /** Marks the tab [item] as refreshing its page; [flags] as for [reselectItem]. */
    fun markRefreshing(flags: Int, item: MenuItem) {
        refreshingItemId = item.itemId
    }

    /** Switches to the tab [pageId]. */
    fun navigateTo(pageId: Int) {
        navigation.selectedItemId = pageId
    }

    fun selectPage(pageId: Int) = navigateTo(pageId)

    /** Sets the badge of the tab [pageId]: [count] -1 removes it, 0 shows a dot, more a number. */
    fun showBadge(pageId: Int, count: Int) {
        when {
            count < 0 -> navigation.removeBadge(pageId)
            count == 0 -> navigation.getOrCreateBadge(pageId).clearNumber()
            else -> navigation.getOrCreateBadge(pageId).number = count
        }
    }

    /** Sets the badge of the tab [pageId], as [showBadge]. */
    fun setBadge(pageId: Int, count: Int) = showBadge(pageId, count)

    /** The local tab's badge is handled when the tab is opened, as [showBadge]. */
    fun showDrawer(pageId: Int, count: Int) = showBadge(pageId, count)

    fun reselectPage(pageId: Int, count: Int) = showBadge(pageId, count)

    /** Shows or removes the dot of the me tab. */
    fun updateMeState(show: Boolean) {
        showBadge(R.id.page_me, if (show) 0 else -1)
    }

    fun refreshProfile(show: Boolean) = updateMeState(show)

    /** Leaves [item], a tab other than the one being selected, unchecked. */
    fun setBottomNavigationItemChecked(itemId: Int, item: MenuItem) {
        item.isChecked = false
    }

    /** Sets up the tabs; on the first call ([init]) the home tab is the selected one. */
    fun updateTabs(init: Boolean) {
        if (init) {
            navigation.menu.findItem(R.id.page_home)?.isChecked = true
        }
    }

    /** The notify badge is followed only when the menu has the notify tab. */
    fun shouldObserveTabs(): Boolean = navigation.menu.findItem(R.id.page_notify) != null
}

/** The navigation under the name its selection handler (onNavigationItemSelected) uses. */
typealias BottomNavigationController = NavigationSession
