// Stands in for com.google.android.material.tabs.c, an R8-obfuscated tab listener with short method names (no served Material version holds this name).
package com.google.android.material.tabs

/**
 * A tab listener written with two methods: [a] for a newly selected tab, [b] when the selected tab
 * is tapped again. Unselection is ignored.
 */
interface c : TabLayout.OnTabSelectedListener {
    fun a(tab: TabLayout.Tab?)

    fun b()

    override fun onTabSelected(tab: TabLayout.Tab?) = a(tab)

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) = b()
}
