/*
 * Holds the views of one weather day row: bind casts the given row root to a LinearLayoutCompat
 * and looks up the icon and both text views by id, so every field is set once an instance is
 * built.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R

/**
 * View binding for layout/item_weather_day.xml.
 */
class ItemWeatherDayBinding(
    private val rootView: LinearLayoutCompat,
    @JvmField val icon: AppCompatImageView,
    @JvmField val primaryText: AppCompatTextView,
    @JvmField val secondaryText: AppCompatTextView
) : DialogBinding {

    /**
     * Gives back the same LinearLayoutCompat that bind was handed, typed so callers need no cast.
     */
    override fun getRoot(): LinearLayoutCompat = rootView

    companion object {

        /**
         * Throws ClassCastException before any lookup when the root view is not a
         * LinearLayoutCompat.
         */
        @JvmStatic
        fun bind(rootView: View): ItemWeatherDayBinding =
            ItemWeatherDayBinding(
                rootView as LinearLayoutCompat,
                find(rootView, R.id.icon),
                find(rootView, R.id.primaryText),
                find(rootView, R.id.secondaryText)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
