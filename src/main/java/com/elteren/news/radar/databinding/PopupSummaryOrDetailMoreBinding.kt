/*
 * Binds the more-actions popup of the summary and detail pages to typed fields: a content
 * container and the bookmark, night-mode, open-in-browser, report and share items. inflate builds
 * the tree from popup_summary_or_detail_more and passes its root to bind. bind casts that root to
 * FrameLayout and finds each child by id, stopping with a NullPointerException that carries the
 * resource name of the first missing view. The field names follow the view ids exactly, tvNighMode
 * included.
 */
package com.elteren.news.radar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.elteren.news.radar.R

/**
 * View binding for layout/popup_summary_or_detail_more.xml.
 */
class PopupSummaryOrDetailMoreBinding(
    private val rootView: FrameLayout,
    @JvmField val layoutContent: LinearLayoutCompat,
    @JvmField val tvBookmark: AppCompatTextView,
    @JvmField val tvNighMode: AppCompatTextView,
    @JvmField val tvOpenWithBrowser: AppCompatTextView,
    @JvmField val tvReport: AppCompatTextView,
    @JvmField val tvShare: AppCompatTextView
) : ViewBinding {

    /**
     * Returns the FrameLayout root that bind received.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates without a parent, so the root's own layout params are not applied until some
         * caller adds the view to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PopupSummaryOrDetailMoreBinding = inflate(inflater, null, false)

        /**
         * The general form that the one-argument overload calls with a null parent and false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PopupSummaryOrDetailMoreBinding {
            // Always inflated unattached, so the result is the popup's root and never the parent.
            val root = inflater.inflate(R.layout.popup_summary_or_detail_more, parent, false)
            // Adding happens only here, by hand; a null parent with true quietly leaves the view
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A view whose root is not a FrameLayout fails the cast before any lookup; layoutContent
         * is looked up as a LinearLayoutCompat.
         */
        @JvmStatic
        fun bind(rootView: View): PopupSummaryOrDetailMoreBinding =
            PopupSummaryOrDetailMoreBinding(
                rootView as FrameLayout,
                find(rootView, R.id.layoutContent),
                find(rootView, R.id.tvBookmark),
                find(rootView, R.id.tvNighMode),
                find(rootView, R.id.tvOpenWithBrowser),
                find(rootView, R.id.tvReport),
                find(rootView, R.id.tvShare)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
