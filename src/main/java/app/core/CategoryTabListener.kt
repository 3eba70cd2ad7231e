/*
 * Reacts to two tab-listener callbacks: one logs the position of the tab it is given, the other
 * reads the selected tab from the owner's binding and reports its text as an analytics event.
 */
package app.core

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.c

class CategoryTabListener(val owner: HomeFragment) : c {

    override fun a(tab: TabLayout.Tab?) {
        tab?.let {
            LoggerHolder.instance.log("onTabSelected position: ${it.position}")
        }
    }

    override fun b() {
        val tabLayout = owner.binding.tabLayout as TabLayout
        val selectedPosition = (owner.binding.tabLayout as TabLayout).selectedTabPosition
        val tab = tabLayout.getTabAt(selectedPosition)
        tab?.let {
            val name = it.text?.toString()
            // Tabs with no text send no event, so only tabs that have text are counted under
            // category_tag_click.
            if (name != null) {
                Analytics.tracker().logEvent("category_tag_click", "name" to name)
            }
        }
    }
}
