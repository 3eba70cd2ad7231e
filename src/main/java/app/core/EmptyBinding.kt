/*
 * Holds the views of the empty search result. inflate creates the layout without attaching it, and
 * adds it to the parent only on request. bind looks up each child by id into a new binding.
 * wordText is a second name for the description line.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R

/**
 * View binding for layout/layout_search_result_empty.xml.
 */
class EmptyBinding(
    private val rootView: LinearLayoutCompat,
    @JvmField val btnSubmit: AppCompatTextView,
    @JvmField val emptySearchClear: AppCompatImageView,
    @JvmField val emptySearchEdit: AppCompatEditText,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val txtDesc: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): LinearLayoutCompat = rootView

    /** The text that names the word searched for (the description line). */
    val wordText: AppCompatTextView
        get() = txtDesc

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EmptyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EmptyBinding {
            // Attach is false here because inflating with attach true would return the parent, not
            // the layout's own root that bind expects.
            val root = inflater.inflate(R.layout.layout_search_result_empty, parent, false)
            // With attachToParent true but a null parent, the view is built and nothing is added.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayoutCompat; any other root fails the cast.
         */
        @JvmStatic
        fun bind(rootView: View): EmptyBinding =
            EmptyBinding(
                rootView as LinearLayoutCompat,
                find(rootView, R.id.btnSubmit),
                find(rootView, R.id.emptySearchClear),
                find(rootView, R.id.emptySearchEdit),
                find(rootView, R.id.imageView),
                find(rootView, R.id.txtDesc)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
