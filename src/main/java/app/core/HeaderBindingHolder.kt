package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.R

/** The header of the home tab: the place the feed follows and its weather now. */
class HeaderBindingHolder(val root: View) {
    val locationText: AppCompatTextView = root.findViewById(R.id.tvLocation)
    val temperatureText: AppCompatTextView = root.findViewById(R.id.tvTemperature)
}
