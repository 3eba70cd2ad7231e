/*
 * Holds the views of the item_location_empty row: a city EditText, a clear ImageView and a submit
 * TextView under a LinearLayout root. inflate inflates the layout unattached, adds it to the
 * parent when asked, and passes the root to bind. bind looks up all three views by id and fails on
 * the first one missing.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elteren.news.radar.R

/**
 * View binding for layout/item_location_empty.xml.
 */
class LocationEmptyBinding(
    private val rootView: LinearLayout,
    @JvmField val etCity: EditText,
    @JvmField val ivClear: ImageView,
    @JvmField val tvSubmit: TextView
) : DialogBinding {

    override fun getRoot(): LinearLayout = rootView

    /**
     * input and inputEdit are two names for the same etCity field.
     */
    val input: EditText
        get() = etCity

    val inputEdit: EditText
        get() = etCity

    /**
     * cancelButton returns ivClear and confirmButton returns tvSubmit.
     */
    val cancelButton: ImageView
        get() = ivClear

    val confirmButton: TextView
        get() = tvSubmit

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LocationEmptyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LocationEmptyBinding {
            val root = inflater.inflate(R.layout.item_location_empty, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): LocationEmptyBinding =
            LocationEmptyBinding(
                rootView as LinearLayout,
                find(rootView, R.id.etCity),
                find(rootView, R.id.ivClear),
                find(rootView, R.id.tvSubmit)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
