/*
 * Binds the share-news dialog's layout to typed fields: the close button, the news image, source
 * and video flag, the title, and one text view per share target. Either inflate overload builds
 * the tree from dialog_share_news and passes its root to bind, which finds the thirteen child
 * views by id. A missing id stops binding at once with a NullPointerException that names the
 * resource, so a layout edit that drops a view fails here, not later at first use.
 */
package com.elteren.news.radar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elteren.news.radar.R

/**
 * View binding for layout/dialog_share_news.xml.
 */
class DialogShareNewsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val ivNewsImg: AppCompatImageView,
    @JvmField val ivNewsSource: AppCompatImageView,
    @JvmField val ivVideoFlag: AppCompatImageView,
    @JvmField val tvNewsSource: AppCompatTextView,
    @JvmField val tvNewsTitle: AppCompatTextView,
    @JvmField val tvShareCopyUrl: AppCompatTextView,
    @JvmField val tvShareFaceBook: AppCompatTextView,
    @JvmField val tvShareFaceBookGroup: AppCompatTextView,
    @JvmField val tvShareMore: AppCompatTextView,
    @JvmField val tvShareTelegram: AppCompatTextView,
    @JvmField val tvShareTwitter: AppCompatTextView,
    @JvmField val tvShareWhatsApp: AppCompatTextView
) : ViewBinding {

    /**
     * The root view that was given to bind, typed as a ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The convenience overload inflates with no parent and attaches nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogShareNewsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogShareNewsBinding {
            // Inflated unattached so that the returned view is always this layout's root, which
            // bind needs.
            val root = inflater.inflate(R.layout.dialog_share_news, parent, false)
            // The parent only receives the view when attachToParent is true and a parent was
            // given.
            if (attachToParent) parent?.addView(root)
            // Binding after attaching leaves the finished tree in the parent even if a required
            // view turns out to be missing.
            return bind(root)
        }

        /**
         * Each find call matches one constructor parameter in order, so adding a view to the
         * layout means adding both a field and a lookup at the same place; the cast to
         * ConstraintLayout fails if the layout's root tag changes type.
         */
        @JvmStatic
        fun bind(rootView: View): DialogShareNewsBinding =
            DialogShareNewsBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.ivClose),
                find(rootView, R.id.ivNewsImg),
                find(rootView, R.id.ivNewsSource),
                find(rootView, R.id.ivVideoFlag),
                find(rootView, R.id.tvNewsSource),
                find(rootView, R.id.tvNewsTitle),
                find(rootView, R.id.tvShareCopyUrl),
                find(rootView, R.id.tvShareFaceBook),
                find(rootView, R.id.tvShareFaceBookGroup),
                find(rootView, R.id.tvShareMore),
                find(rootView, R.id.tvShareTelegram),
                find(rootView, R.id.tvShareTwitter),
                find(rootView, R.id.tvShareWhatsApp)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
