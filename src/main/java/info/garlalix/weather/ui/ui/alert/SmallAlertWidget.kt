/*
 * Inflates a small alert layout into this LinearLayoutCompat, checks that its image, arrow and
 * text children exist, and keeps the image and text views in a holder for callers to fill. Opening
 * the detail page goes through a CardClickListener built for this widget and fired at once, as if
 * the widget had been tapped.
 */
package info.garlalix.weather.ui.ui.alert

import info.garlalix.weather.model.WarningForecast
import app.core.CardClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.BottomNavHolder
import app.core.SharedUtils
import info.garlalix.weather.ui.R

class SmallAlertWidget(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {
    companion object {
        private const val DEFAULT_ALERT_INDEX = 0
    }

    /**
     * Assigned once in init; public so callers can reach the alert image and text views.
     */
    val binding: BottomNavHolder

    init {
        LayoutInflater.from(context).inflate(R.layout._layout_alert_small, this)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing
        fun requireChild(id: Int): View =
            SharedUtils.findChildViewById(id, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val ivAlert = requireChild(R.id.iv_alert) as AppCompatImageView
        // The arrow is only checked for presence and is not kept; inflation throws here if the
        // layout lacks it.
        requireChild(R.id.iv_arrow) as AppCompatImageView
        val tvAlert = requireChild(R.id.tvAlert) as AppCompatTextView
        binding = BottomNavHolder(this, ivAlert, tvAlert, 14)
    }

    /** Opens the alert page of warning through launcher (the widget's click). */
    fun showDetail(warning: WarningForecast, launcher: Any?) {
        // A new listener is built on every call and its onClick is fired directly, so no click
        // listener has to be registered on the widget beforehand.
        CardClickListener(this, warning, launcher, 10).onClick(this)
    }
}
