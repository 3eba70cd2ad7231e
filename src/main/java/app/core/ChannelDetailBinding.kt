/*
 * Holds the eleven child views of the item_channel_detail layout plus its root, each looked up by
 * id once in bind, so callers such as the channel row delegate reach them as fields. Every inflate
 * overload leads into the three-argument one, which inflates the layout, attaches it to the parent
 * only if asked, and then binds it. The extra read-only properties return existing fields under
 * other names.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_channel_detail.xml, the header of a news source (NewsSourceInfoBinding is the same binding).
 */
class ChannelDetailBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnFollow: AppCompatTextView,
    @JvmField val infoLine: View,
    @JvmField val ivNewsSource: AppCompatImageView,
    @JvmField val llInfo: LinearLayoutCompat,
    @JvmField val progressBar: ProgressBar,
    @JvmField val tvAbout: AppCompatTextView,
    @JvmField val tvAboutTitle: AppCompatTextView,
    @JvmField val tvContact: AppCompatTextView,
    @JvmField val tvContactTitle: AppCompatTextView,
    @JvmField val tvNewsSource: AppCompatTextView,
    @JvmField val tvNewsSourceWebsite: AppCompatTextView
) : DialogBinding {

    /**
     * The root is the ConstraintLayout that bind cast the inflated view to.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Each property below returns an existing field, so a change made through either name applies
     * to the same view.
     */
    val arrow: AppCompatImageView
        get() = ivNewsSource

    val layoutInfo: LinearLayoutCompat
        get() = llInfo

    val layoutLine: View
        get() = infoLine

    val progressFollow: ProgressBar
        get() = progressBar

    val tvContactInfo: AppCompatTextView
        get() = tvContact

    val tvWebsite: AppCompatTextView
        get() = tvNewsSourceWebsite

    val tvTitle: AppCompatTextView
        get() = tvNewsSource

    val layoutComment: AppCompatTextView
        get() = tvAboutTitle

    val viewDivider: AppCompatTextView
        get() = tvContactTitle

    companion object {
        /**
         * With no parent, the layout params of the inflated root have nothing to come from, and
         * the view stays detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChannelDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ChannelDetailBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChannelDetailBinding {
            // The inflater never attaches the view itself, but passing the parent still gives the
            // root layout params of the parent's type.
            val root = inflater.inflate(R.layout.item_channel_detail, parent, false)
            // Attaching happens only here and only when asked; a null parent with attachToParent
            // true leaves the view detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the root is not a ConstraintLayout, and
         * NullPointerException naming the resource if any required child id is missing.
         */
        @JvmStatic
        fun bind(rootView: View): ChannelDetailBinding =
            ChannelDetailBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.btnFollow),
                find(rootView, R.id.infoLine),
                find(rootView, R.id.ivNewsSource),
                find(rootView, R.id.llInfo),
                find(rootView, R.id.progress_bar),
                find(rootView, R.id.tvAbout),
                find(rootView, R.id.tvAboutTitle),
                find(rootView, R.id.tvContact),
                find(rootView, R.id.tvContactTitle),
                find(rootView, R.id.tvNewsSource),
                find(rootView, R.id.tvNewsSourceWebsite)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
