package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the page of a bottom tab in the main screen's container. Each page is a fragment added
 * once under the tag [tagOf] its tab id; switching hides the current page and shows (or adds) the
 * new one, so pages keep their state.
 */
class TabPageAdapter(@JvmField val v: FragmentManager, @JvmField val containerId: Int) {

    /** Shows the page of the tab [pageId]; [currentId] is the tab shown until now (-1: none). */
    fun o(pageId: Int, currentId: Int) {
        val transaction = v.beginTransaction()
        // Every other page is hidden, whatever the caller believes is current.
        for (fragment in v.fragments) {
            if (fragment.tag != tagOf(pageId) && fragment.id == containerId && !fragment.isHidden) {
                transaction.hide(fragment)
            }
        }
        val existing = v.findFragmentByTag(tagOf(pageId))
        if (existing == null) {
            transaction.add(containerId, createPage(pageId), tagOf(pageId))
        } else {
            transaction.show(existing)
        }
        transaction.commitNowAllowingStateLoss()
    }

    /** The page of [pageId], if it was shown before. */
    fun findPage(pageId: Int): Fragment? = v.findFragmentByTag(tagOf(pageId))

    companion object {
        /** The fragment tag of the page of [pageId]. */
        @JvmStatic
        fun tagOf(pageId: Int): String = "main_page_$pageId"

        @JvmStatic
        fun i(pageId: Int): String = tagOf(pageId)

        /** The page of each bottom tab: home, local, notify and me. */
        @JvmStatic
        fun createPage(pageId: Int): Fragment = when (pageId) {
            com.elteren.news.radar.R.id.page_local -> LocalNewsFragment()
            com.elteren.news.radar.R.id.page_notify -> NotificationFragment()
            com.elteren.news.radar.R.id.page_me -> MeFragment()
            else -> HomeFragment()
        }
    }
}
