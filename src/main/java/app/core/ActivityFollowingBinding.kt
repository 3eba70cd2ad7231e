/*
 * Gives one holder for layouts whose views fit four or five positional slots, with classId
 * deciding what each slot means. The plain getters read slots 0 to 3 by position. The named
 * getters go through slot, which maps the current classId to an index and throws
 * IllegalStateException for a layout the name does not belong to. Only activity_following is
 * inflated and bound here; bindings for the other layouts come from the public constructor with
 * the caller's own classId.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.elteren.news.radar.R

/**
 * View binding shared by several layouts of one shape (a root and four or five views, kept in
 * constructor order). classId tells them apart: 0 activity_detail, 1 activity_first_login,
 * 4 activity_region_language, 6 dialog_delete_all, 8 dialog_simple_title, 11 _layout_air_quality,
 * 20 activity_following (the following, bookmark and read-history screens), 21 dialog_comment_reason.
 */
open class ActivityFollowingBinding protected constructor(
    private val rootView: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * Builds a four-slot array, so names that read index 4 are backed only by bindings made
     * through bind.
     */
    constructor(root: View, first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Int) :
        this(root, arrayOf(first, second, third, fourth), classId)

    override fun getRoot(): View = rootView

    /**
     * Scans byClass two entries at a time and takes the first pair whose id matches. For
     * recyclerView, the pairs 20,3 and 4,0 give views[3] in activity_following and views[0] in
     * activity_region_language.
     */
    private fun slot(name: String, vararg byClass: Int): Any? {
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

    val thirdView: Any?
        get() = views[2]

    val fourthView: Any?
        get() = views[3]

    /**
     * In bind, slot 0 holds a TitleBarBinding built from the titleBar view, not the view itself.
     */
    val titleBar: ContentBinding
        get() = slot("titleBar", 0, 0, 20, 0) as ContentBinding

    val progressBar: View
        get() = slot("progressBar", 0, 1) as View

    val tvReadMore: AppCompatTextView
        get() = slot("tvReadMore", 0, 2) as AppCompatTextView

    val webView: WebView
        get() = slot("webView", 0, 3) as WebView

    val loginErrorGroup: View
        get() = slot("loginErrorGroup", 1, 0) as View

    val loginGroup: View
        get() = slot("loginGroup", 1, 1) as View

    val loginRefresh: View
        get() = slot("loginRefresh", 1, 2) as View

    val loginRetry: View
        get() = slot("loginRetry", 1, 3) as View

    val contentView: View
        get() = slot("contentView", 8, 0) as View

    val negativeView: View
        get() = slot("negativeView", 8, 1) as View

    val positiveView: View
        get() = slot("positiveView", 8, 2) as View

    val titleView: View
        get() = slot("titleView", 8, 3) as View

    val btnFollowMore: AppCompatTextView
        get() = slot("btnFollowMore", 20, 1) as AppCompatTextView

    val layoutDelete: View
        get() = slot("layoutDelete", 20, 2) as View

    val recyclerView: RecyclerView
        get() = slot("recyclerView", 20, 3, 4, 0) as RecyclerView

    val confirmButton: View
        get() = slot("confirmButton", 4, 2) as View

    /**
     * Index 4 is filled only by the five-view array that bind builds.
     */
    val refreshLayout: View
        get() = slot("refreshLayout", 20, 4) as View

    /** The edit text of the comment dialogs, or the region list of activity_region_language. */
    val view: View
        get() = slot("view", 21, 0, 4, 0) as View

    /**
     * In layout 21, etContent, editText and view all resolve to slot 0, so they are one object
     * seen through different types.
     */
    val etContent: AppCompatEditText
        get() = slot("etContent", 21, 0) as AppCompatEditText

    val editText: View
        get() = slot("editText", 21, 0) as View

    val mClose: View
        get() = slot("mClose", 21, 1) as View

    val mSend: View
        get() = slot("mSend", 21, 2) as View

    val tvAirDesc: View
        get() = slot("tvAirDesc", 11, 0) as View

    val tvAirLevel: View
        get() = slot("tvAirLevel", 11, 1) as View

    val tvAirQuality: View
        get() = slot("tvAirQuality", 11, 2) as View

    val vAirRod: View
        get() = slot("vAirRod", 11, 3) as View

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFollowingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityFollowingBinding {
            // Passing the parent with attachToRoot false gives the root the parent's layout
            // params. The root is added by hand only when asked, and a null parent adds nothing.
            val root = inflater.inflate(R.layout.activity_following, parent, false)
            if (attachToParent) parent?.addView(root)
            // bind sets classId 20 and casts the root to LinearLayoutCompat, so any other root
            // type throws ClassCastException.
            return bind(root)
        }

        /** Binds activity_following. */
        @JvmStatic
        fun bind(rootView: View): ActivityFollowingBinding =
            ActivityFollowingBinding(
                rootView as LinearLayoutCompat,
                arrayOf(
                    TitleBarBinding.bind(find(rootView, R.id.titleBar)),
                    find(rootView, R.id.btnFollowMore),
                    find(rootView, R.id.layoutDelete),
                    find(rootView, R.id.recyclerView),
                    find(rootView, R.id.refreshLayout)
                ),
                20
            )

        /**
         * Returning a plain View lets the title bar be handed straight to TitleBarBinding.bind.
         * Being protected, it is reachable from subclasses as well.
         */
        @JvmStatic
        protected fun find(rootView: View, id: Int): View =
            rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /** The detail page's read-more prompt, under the name its touch handler uses. */
    val tvChat: AppCompatTextView
        get() = tvReadMore
}
