/*
 * Binds the item_hourly_simple layout without a shared base class: its four children are typed
 * constructor fields that callers read directly, and getRoot returns the LinearLayoutCompat root.
 * Both inflate overloads end in bind, which is also the entry point for a view that is already
 * inflated.
 */
package info.garlalix.weather.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import info.garlalix.weather.ui.R

/**
 * View binding for layout/item_hourly_simple.xml.
 */
class ItemHourlySimpleBinding(
    private val rootView: LinearLayoutCompat,
    @JvmField val ivTemp: AppCompatImageView,
    @JvmField val ivWeather: AppCompatImageView,
    @JvmField val tvTemp: AppCompatTextView,
    @JvmField val tvTime: AppCompatTextView
) : ViewBinding {

    override fun getRoot(): LinearLayoutCompat = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemHourlySimpleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHourlySimpleBinding {
            val root = inflater.inflate(R.layout.item_hourly_simple, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each find takes its element type from the constructor parameter it fills. A child that
         * has the right id but a different view class fails with a ClassCastException at that
         * argument, not inside find.
         */
        @JvmStatic
        fun bind(rootView: View): ItemHourlySimpleBinding =
            ItemHourlySimpleBinding(
                rootView as LinearLayoutCompat,
                find(rootView, R.id.ivTemp),
                find(rootView, R.id.ivWeather),
                find(rootView, R.id.tvTemp),
                find(rootView, R.id.tvTime)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
