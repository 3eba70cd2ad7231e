/*
 * Inflates or wraps the weather card layout and looks up its child views by id once, nesting one
 * day binding for each of the three day slots. Every inflate overload ends in bind. bind casts the
 * root to ConstraintLayout and fails at once, naming the resource, when a required view is absent.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_feed_weather.xml: the weather card of the feed, today and the next two days.
 */
class SecondaryBinding(
    private val rootView: ConstraintLayout,
    @JvmField val alertIcon: AppCompatImageView,
    @JvmField val card: LinearLayoutCompat,
    @JvmField val day1: ItemWeatherDayBinding,
    @JvmField val day2: ItemWeatherDayBinding,
    @JvmField val today: ItemWeatherDayBinding
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Another name for card; both give the same LinearLayoutCompat.
     */
    val actionView: LinearLayoutCompat
        get() = card

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SecondaryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SecondaryBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SecondaryBinding {
            // Always inflates detached, so inflate returns the layout's own root rather than the
            // parent, which bind needs.
            val root = inflater.inflate(R.layout.item_feed_weather, parent, false)
            // With a null parent, attachToParent has no effect and the root stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root of another type fails with a ClassCastException; each day slot view is handed to
         * ItemWeatherDayBinding.bind.
         */
        @JvmStatic
        fun bind(rootView: View): SecondaryBinding =
            SecondaryBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.alertIcon),
                find(rootView, R.id.card),
                ItemWeatherDayBinding.bind(find<View>(rootView, R.id.day1)),
                ItemWeatherDayBinding.bind(find<View>(rootView, R.id.day2)),
                ItemWeatherDayBinding.bind(find<View>(rootView, R.id.today))
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
