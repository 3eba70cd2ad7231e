/*
 * Wraps a bound root and three child views kept in a fixed array, exposed through typed getters:
 * slot 0 options icon, 1 tab row, 2 pager. Some getters read the same slot under other types, so
 * each slot must fit all its casts.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * View binding for layout/fragment_notification.xml (class id 10).
 */
class ScreenBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * The argument order sets the slots, so swapping arguments makes the typed getters throw
     * ClassCastException.
     */
    constructor(root: View, ivOptions: Any?, tabLayout: Any?, viewPager2: Any?, classId: Int) : this(root, arrayOf(ivOptions, tabLayout, viewPager2), classId)

    override fun getRoot(): View = boundRoot

    val rootView: View
        get() = boundRoot as View

    val ivOptions: AppCompatImageView
        get() = views[0] as AppCompatImageView

    val tabLayout: TabLayout
        get() = views[1] as TabLayout

    val viewPager2: ViewPager2
        get() = views[2] as ViewPager2

    val contentView: View
        get() = views[2] as View

    val iconView: View
        get() = views[0] as View

    /** The tab row, under the name the tab listener uses. */
    val tabs: TabLayout
        get() = tabLayout
}
