package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elteren.news.radar.R

/**
 * View binding shared by the layouts of one shape: a root and two (or three) views, kept in
 * constructor order. classId tells them apart: 0 activity_list, 2 activity_main (see
 * ViewBindingHolder), 5 dialog_access_notification, 6 dialog_process_finish,
 * 11 fragment_news_search_history, 13 the free_short_default card of item_summary_free_short_tv,
 * 14 _layout_alert_small, 15 the toolbar of activity_search_and_hot_news, 16 _layout_title_content,
 * 17 fragment_news_result, -1 fragment_hot_news_list.
 */
open class BottomNavHolder protected constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View, first: Any?, second: Any?, classId: Int) : this(root, arrayOf(first, second), classId)

    constructor(root: View, first: Any?, second: Any?, third: Any?) : this(root, arrayOf(first, second, third), -1)

    /** The bottom navigation of activity_main. */
    @JvmField
    val bottomNav: Any? = if (classId == 2) views[1] else null

    override fun getRoot(): View = boundRoot

    protected fun slot(name: String, vararg byClass: Int): Any? {
        // byClass holds pairs of class id and slot index
        var i = 0
        while (i < byClass.size) {
            if (byClass[i] == classId) return views[byClass[i + 1]]
            i += 2
        }
        throw IllegalStateException("$name is not in layout $classId")
    }

    val firstView: Any?
        get() = views[0]

    val secondView: Any?
        get() = views[1]

    val recyclerView: View
        get() = slot("recyclerView", 0, 0, -1, 2, 17, 0) as View

    val titleBar: Any?
        get() = slot("titleBar", 0, 1)

    val bar: View
        get() = slot("bar", 2, 1) as View

    val ivClose: View
        get() = slot("ivClose", 5, 0) as View

    val tvEnable: View
        get() = slot("tvEnable", 5, 1) as View

    val animationView: View
        get() = slot("animationView", 6, 1) as View

    val stub: View
        get() = slot("stub", 17, 1) as View

    /** The stub of the empty state (of fragment_news_result). */
    val emptyStub: View
        get() = stub

    /** The news/media pager of the search result page, which no layout of this holder has yet. */
    val viewPager: View
        get() = slot("viewPager") as View

    val primary: View
        get() = slot("primary", 16, 0) as View

    val secondary: View
        get() = slot("secondary", 16, 1) as View

    val ivIcon: ImageView
        get() = slot("ivIcon", 14, 0) as ImageView

    /** The info (upper) text of _layout_title_content, the same view as secondary. */
    val infoText: TextView
        get() = slot("infoText", 16, 1) as TextView

    val tvType: TextView
        get() = slot("tvType", 14, 1) as TextView

    val bannerLayout: View
        get() = boundRoot

    val bannerBookmark: ImageView
        get() = slot("bannerBookmark", 13, 0) as ImageView

    val ivBookmark: ImageView
        get() = bannerBookmark

    val bannerClose: View
        get() = slot("bannerClose", 13, 1) as View

    companion object {
        /** Binds fragment_news_result: its list and the stub of the empty state. */
        @JvmStatic
        fun bind(rootView: View): BottomNavHolder =
            BottomNavHolder(rootView, find(rootView, R.id.recyclerView), find(rootView, R.id.stub), 17)

        private fun find(rootView: View, id: Int): View =
            rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
