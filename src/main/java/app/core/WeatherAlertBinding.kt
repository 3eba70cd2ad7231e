/*
 * Holds the alert page's views, each looked up by id once when bound. The inflate overloads
 * inflate the layout without attaching it, add the root to the parent only when asked, then hand
 * the root to bind. bind casts the root and resolves every child before the constructor runs, so a
 * binding never holds a null view. toolbar is a second name for alertToolbar.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import info.garlalix.weather.ui.R

/**
 * View binding for layout/_activity_weather_alert.xml.
 */
class WeatherAlertBinding(
    private val rootView: LinearLayoutCompat,
    @JvmField val alertToolbar: Toolbar,
    @JvmField val closeIv: AppCompatImageView,
    @JvmField val ivAlert: AppCompatImageView,
    @JvmField val layoutDescBg: LinearLayoutCompat,
    @JvmField val tvAlertCity: AppCompatTextView,
    @JvmField val tvAlertContent: AppCompatTextView,
    @JvmField val tvAlertDesc: AppCompatTextView,
    @JvmField val tvAlertSource: AppCompatTextView,
    @JvmField val tvAlertTitle: AppCompatTextView,
    @JvmField val tvWarningEndDate: AppCompatTextView,
    @JvmField val tvWarningEndTime: AppCompatTextView,
    @JvmField val tvWarningStartDate: AppCompatTextView,
    @JvmField val tvWarningStartTime: AppCompatTextView,
    @JvmField val viewDescDivider: View
) : DialogBinding {

    /**
     * Returns the same view that bind was given, already cast to LinearLayoutCompat.
     */
    override fun getRoot(): LinearLayoutCompat = rootView

    /**
     * Returns the same object as alertToolbar; either name can be used.
     */
    val toolbar: Toolbar
        get() = alertToolbar

    companion object {
        /**
         * With no parent, the root's layout_ attributes have nothing to resolve against and are
         * dropped.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WeatherAlertBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WeatherAlertBinding {
            // Always inflates detached, because attaching here would make inflate return the
            // parent instead of the layout root that bind needs.
            val root = inflater.inflate(R.layout._activity_weather_alert, parent, false)
            // A null parent with attachToParent true adds nothing and does not fail.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a LinearLayoutCompat throws ClassCastException. Views are looked up
         * in parameter order, so when several are missing, the first one in that order is the one
         * reported.
         */
        @JvmStatic
        fun bind(rootView: View): WeatherAlertBinding =
            WeatherAlertBinding(
                rootView as LinearLayoutCompat,
                find(rootView, R.id.alert_toolbar),
                find(rootView, R.id.close_iv),
                find(rootView, R.id.iv_alert),
                find(rootView, R.id.layout_desc_bg),
                find(rootView, R.id.tv_alert_city),
                find(rootView, R.id.tv_alert_content),
                find(rootView, R.id.tv_alert_desc),
                find(rootView, R.id.tv_alert_source),
                find(rootView, R.id.tv_alert_title),
                find(rootView, R.id.tv_warning_end_date),
                find(rootView, R.id.tv_warning_end_time),
                find(rootView, R.id.tv_warning_start_date),
                find(rootView, R.id.tv_warning_start_time),
                find(rootView, R.id.view_desc_divider)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
