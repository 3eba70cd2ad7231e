/*
 * Binds any of several layouts that share one shape, a root plus three views. The three views are
 * kept in an array in constructor order, and classId records which layout they came from. The
 * generic getters read array slots directly. The named getters go through slot, which maps the
 * current classId to an index and throws when the view is not part of that layout. The companion's
 * bind chooses between fragment_news and the title bar; other layouts are built through the public
 * constructor with their own classId.
 */
package app.core

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.R

/**
 * View binding shared by the layouts of one shape: a root and three views, kept in constructor
 * order (first, second, third). classId tells them apart: 0 activity_channel_detail,
 * 1 activity_channels, 2 activity_free_short_tv, 3 activity_location, 4 activity_region_and_lang_select,
 * 5 activity_widget, 6 layout_title_bar, 7 dialog_news_more, 8 dialog_retain, 9 fragment_news,
 * 13 _layout_sun_rise, 16 _widget_rain_precipitation.
 */
class CommentBinding2 private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogNewsMoreBinding() {

    init {
        // For layouts 0 and 9 the second view must be a SwipeRefreshLayout, or construction throws
        // ClassCastException; refresh reads the field set here.
        if (classId == 0 || classId == 9) swipeRefresh = views[1] as SwipeRefreshLayout
    }

    constructor(root: View, first: Any?, second: Any?, third: Any?, classId: Int) :
        this(root, arrayOf(first, second, third), classId)

    override fun getRoot(): View = boundRoot

    /**
     * For example, actionView with classId 8 scans the pairs (3,0), (4,0) and (8,1), matches the
     * third pair and returns views[1].
     */
    private fun slot(name: String, vararg byClass: Int): Any? {
        // byClass holds pairs of class id and slot index
        var i = 0
        while (i < byClass.size) {
            if (byClass[i] == classId) return views[byClass[i + 1]]
            i += 2
        }
        // Reached when no pair names the current layout, for example backButton asked of
        // fragment_news (9).
        throw IllegalStateException("$name is not in layout $classId")
    }

    /**
     * These getters and their aliases below ignore classId, so they return whatever view the slot
     * holds.
     */
    val first: Any?
        get() = views[0]

    val second: Any?
        get() = views[1]

    val third: Any?
        get() = views[2]

    val leadingView: Any?
        get() = views[0]

    val middleView: Any?
        get() = views[1]

    val trailingView: Any?
        get() = views[2]

    val iconView: Any?
        get() = views[0]

    val primaryView: Any?
        get() = views[0]

    val rootLayout: View
        get() = boundRoot

    val rootView: View
        get() = boundRoot

    // title bar (6)
    val backButton: View
        get() = slot("backButton", 6, 0) as View

    val title: View
        get() = slot("title", 6, 2) as View

    val actionView: View
        get() = slot("actionView", 3, 0, 4, 0, 8, 1) as View

    val contentView: View
        get() = slot("contentView", 3, 1, 4, 1, 8, 2, 6, 0) as View

    val textView: View
        get() = slot("textView", 3, 2, 4, 2, 6, 2) as View

    val searchEditText: View
        get() = slot("searchEditText", 3, 2) as View

    /**
     * Layouts 0 and 9 keep the list in slot 0, and layouts 3 and 4 keep it in slot 1; the cast
     * throws when the view is not a RecyclerView.
     */
    val recyclerView: RecyclerView
        get() = slot("recyclerView", 0, 0, 3, 1, 4, 1, 9, 0) as RecyclerView

    val refresh: SwipeRefreshLayout
        get() = swipeRefresh

    /** The list, under the name the list actions use. */
    val listView: RecyclerView
        get() = recyclerView

    val refreshLayout: View
        get() = slot("refreshLayout", 0, 1) as View

    val confirmButton: View
        get() = slot("confirmButton", 4, 2) as View

    val fbScrollTop: View
        get() = slot("fbScrollTop", 9, 2) as View

    val progressBar: View
        get() = slot("progressBar", 2, 1) as View

    override val webView: WebView
        get() = slot("webView", 2, 2) as WebView

    val llDetails: View
        get() = slot("llDetails", 16, 0) as View

    val tvPrecipitation: View
        get() = slot("tvPrecipitation", 16, 1) as View

    val viewRainPrecipitation: View
        get() = slot("viewRainPrecipitation", 16, 2) as View

    val tvSunRise: TextView
        get() = slot("tvSunRise", 13, 0) as TextView

    val tvSunSet: TextView
        get() = slot("tvSunSet", 13, 1) as TextView

    /** An info.garlalix.weather.ui.ui.sun.SunRiseView. */
    val sunRiseView: View
        get() = slot("sunRiseView", 13, 2) as View

    companion object {
        /**
         * Binds fragment_news when the view holds R.id.recyclerView, otherwise a title bar
         * (layout_title_bar).
         */
        @JvmStatic
        fun bind(rootView: View): CommentBinding2 {
            // Only the presence of R.id.recyclerView decides; such a root must also hold
            // swipeRefresh and fbScrollTop, or find throws.
            if (rootView.findViewById<View>(R.id.recyclerView) != null) {
                // This order matches the fragment_news (9) slots: the list at 0, swipeRefresh at 1
                // (read by init) and fbScrollTop at 2.
                return CommentBinding2(
                    rootView,
                    find(rootView, R.id.recyclerView),
                    find(rootView, R.id.swipeRefresh),
                    find(rootView, R.id.fbScrollTop),
                    9
                )
            }
            // Any other root is taken for a title bar, so it must hold ivBack, ivRight and
            // tvTitle.
            return bindTitleBar(rootView)
        }

        /** Binds layout_title_bar: back button first, right action second, title third. */
        @JvmStatic
        fun bindTitleBar(rootView: View): CommentBinding2 =
            CommentBinding2(
                rootView,
                find(rootView, R.id.ivBack),
                find(rootView, R.id.ivRight),
                find(rootView, R.id.tvTitle),
                6
            )

        /**
         * Returns a plain View; the typed getters cast it when they read it.
         */
        private fun find(rootView: View, id: Int): View =
            rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
