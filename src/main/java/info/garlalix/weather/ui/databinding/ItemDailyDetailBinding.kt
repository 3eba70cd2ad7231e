/*
 * Inflates or wraps the item_daily_detail layout, looks up nine child views by id, and passes them
 * with the root to DailyDetailBinding. A missing child view makes bind throw at once, naming the
 * missing resource.
 */
package info.garlalix.weather.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.DailyDetailBinding
import info.garlalix.weather.ui.R

/**
 * View binding for layout/item_daily_detail.xml.
 */
class ItemDailyDetailBinding private constructor(rootView: View, views: Array<Any?>) : DailyDetailBinding(rootView, views, 20) {

    /**
     * Narrows the return type; the cast matches the one made on the root in bind.
     */
    override fun getRoot(): LinearLayoutCompat = super.getRoot() as LinearLayoutCompat

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemDailyDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemDailyDetailBinding {
            // Inflating with attachToRoot false returns the layout's own root, which bind needs.
            // parent still supplies the layout params, and attaching is done by hand on the next
            // line.
            val root = inflater.inflate(R.layout.item_daily_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The array order is the order in which DailyDetailBinding receives the views. The cast
         * requires the layout's root to be a LinearLayoutCompat.
         */
        @JvmStatic
        fun bind(rootView: View): ItemDailyDetailBinding =
            ItemDailyDetailBinding(rootView as LinearLayoutCompat, arrayOf(
                find(rootView, R.id.ivRain), find(rootView, R.id.ivShowMore), find(rootView, R.id.clMoreContainer),
                find(rootView, R.id.tvDate), find(rootView, R.id.tvTemp), find(rootView, R.id.ivWeather),
                find(rootView, R.id.tvPrec), find(rootView, R.id.tvWind), find(rootView, R.id.dailyTvDetail)
            ))

        /**
         * Throws a NullPointerException that names the id's resource, rather than returning null
         * for a missing view.
         */
        private fun find(rootView: View, id: Int): View =
            rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
