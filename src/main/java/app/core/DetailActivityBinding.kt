/*
 * Keeps the daily detail layout's four views in one untyped array and casts each one when it is
 * read, in its getter. The secondary constructor fills the array in the order the getters index, 0
 * to 3, so reordering either side breaks the casts.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * View binding for layout/_activity_daily_detail.xml, views kept in constructor order (class id 0).
 */
class DetailActivityBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View, appBarLayout: Any?, closeIv: Any?, rvDetail: Any?, tbDailyDetail: Any?, classId: Int) : this(root, arrayOf(appBarLayout, closeIv, rvDetail, tbDailyDetail), classId)

    override fun getRoot(): View = boundRoot

    /**
     * A view of the wrong type fails here with ClassCastException, not when the binding is built.
     */
    val appBarLayout: AppBarLayout
        get() = views[0] as AppBarLayout

    val closeIv: AppCompatImageView
        get() = views[1] as AppCompatImageView

    val rvDetail: RecyclerView
        get() = views[2] as RecyclerView

    val tbDailyDetail: Toolbar
        get() = views[3] as Toolbar
}
