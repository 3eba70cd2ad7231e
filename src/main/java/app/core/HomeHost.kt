package app.core

/**
 * Something that hosts the main tabs or a page of them. The main screen switches tabs on a page's
 * request ([selectTab], [reselectTab]); the home pages pass their own tab events to the fragment
 * that holds them. Every member has a default, so a host implements only what it takes part in.
 */
interface HomeHost : BackHandler {
    /** Switches to the tab [pageId] (an R.id.page_* id). */
    fun selectTab(pageId: Int) {
    }

    /** Taps the tab [pageId] again, which refreshes it. */
    fun reselectTab(pageId: Int) {
    }

    /** A child page's tab [position] was selected. */
    fun onChildTabSelected(position: Int) {
    }

    /** A child page's list scrolled by [dy]. */
    fun onChildTabScrolled(dy: Int) {
    }

    /** True when the page shows content that a reselect would refresh. */
    fun hasContent(): Boolean = false

    /** The page's tab was tapped again. */
    fun onTabReselected() {
    }
}
