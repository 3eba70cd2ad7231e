package app.core

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout

/** The notification page's names for the log and the tab listener type. */
typealias LoggerProvider = Logger

typealias TabLayoutOnTabSelectedListener = TabLayout.OnTabSelectedListener

/** Posted when the count of unread notifications may have changed. */
class NotifyCountEvent

/** A plain dot on the mentions tab: there are unread mentions. */
fun BadgeDrawable.applyMentionBadge(context: Context) {
    clearNumber()
    backgroundColor = ContextCompat.getColor(context, info.garlalix.utils.R.color.color_primary)
    isVisible = true
}

/** The unread count on the notifications tab. */
fun BadgeDrawable.applyCountBadge(context: Context, count: Int) {
    number = count
    backgroundColor = ContextCompat.getColor(context, info.garlalix.utils.R.color.color_primary)
    badgeTextColor = ContextCompat.getColor(context, info.garlalix.utils.R.color.white)
    isVisible = true
}

/**
 * Lazy makers of the notification page (kind 24: its tab listener, which remembers the selected
 * tab and refreshes the badges).
 */
class InitializerLambda(private val fragment: NotificationFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            fragment.selectedTab = tab.position
            tab.removeBadge()
            fragment.updateNotifyBadge()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
}

/**
 * Whether the page should offer the quick Google sign-in: only while nobody is signed in. The
 * sign-in service isn't part of this build, so nothing is shown; the check is logged.
 */
fun shouldShowOneTap(fragment: androidx.fragment.app.Fragment, activity: androidx.fragment.app.FragmentActivity, from: String): Boolean {
    val needed = !Analytics.userRepository().hasUserInfo()
    Logger.tree.tag("OneTap").debug("shouldShowOneTap from=$from needed=$needed")
    return needed
}
