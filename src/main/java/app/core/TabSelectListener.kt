/*
 * Implements c so that it stores the chosen tab's position on the NotificationFragment and sends a
 * category_tag_click event naming the currently selected tab.
 */
package app.core

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.c

/**
 * Keeps track of the selected tab and reports category tag clicks.
 */
class TabSelectListener(
    val fragment: NotificationFragment
) : c {
    /**
     * A null tab is ignored; otherwise its position is logged and then stored.
     */
    override fun a(tab: TabLayout.Tab?) {
        tab?.run {
            CallbackRegistry.listenerHub.debug("onTabSelected position: ${this.position}")
            fragment.selectedTab = this.position
        }
    }

    override fun b() {
        val tabLayout = fragment.binding.tabs
        // Nothing is sent when there is no tab at the selected position or that tab has no text.
        tabLayout.getTabAt(fragment.binding.tabs.selectedTabPosition)?.text?.toString()?.let {
            Analytics.tracker().sendEvent("category_tag_click", "name" to it)
        }
    }
}
