/*
 * Inflates an air quality card and shows one AQI reading as a number, a coloured rod with a
 * marker, a level title and a description. setContent hides the whole card for the value -999 and
 * shows it for any other value. It then picks the title and description by a level index derived
 * from the value, and an index past the end of either string array gives empty text.
 */
package info.garlalix.weather.ui.ui.aqi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ActivityFollowingBinding
import app.core.SharedUtils
import info.garlalix.weather.ui.R

class AqiInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: ActivityFollowingBinding

    init {
        LayoutInflater.from(context).inflate(R.layout._layout_air_quality, this)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing
        fun requireChild(id: Int): View =
            SharedUtils.findChildViewById(id, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // These four views are only checked for presence; requireChild throws when one is missing.
        requireChild(R.id.aqi_info_divider) as ImageView
        val tvAirDesc = requireChild(R.id.tv_air_desc) as TextView
        requireChild(R.id.tv_air_good) as TextView
        requireChild(R.id.tv_air_hazardous) as TextView
        val tvAirLevel = requireChild(R.id.tv_air_level) as TextView
        val tvAirQuality = requireChild(R.id.tv_air_quality) as TextView
        requireChild(R.id.tv_air_quality_tag) as TextView
        val vAirRod = requireChild(R.id.v_air_rod) as AqiRodView
        binding = ActivityFollowingBinding(this, tvAirDesc, tvAirLevel, tvAirQuality, vAirRod, 11)
    }

    /**
     * The number, rod and texts are filled in even when the card is hidden. The rod update is
     * posted so that it runs on a later UI-thread message instead of inside this call.
     */
    fun setContent(airQuality: Int) {
        with(binding) {
            if (airQuality == -999) {
                (root as AqiInfoView).visibility = View.GONE
            } else {
                (root as AqiInfoView).visibility = View.VISIBLE
            }
            (tvAirQuality as TextView).text = airQuality.toString()
            (vAirRod as AqiRodView).post {
                (vAirRod as AqiRodView).setAqi(airQuality)
            }
            (tvAirLevel as TextView).text = resources.getStringArray(R.array._aqi_titles)
                .getOrElse(airQuality.getAqiLevelIndex()) { "" }
            (tvAirDesc as TextView).text = resources.getStringArray(R.array._aqi_descriptions)
                .getOrElse(airQuality.getAqiLevelIndex()) { "" }
        }
    }

    private companion object {
        /**
         * Maps 1..50 to 0, 51..100 to 1, 101..150 to 2, 151..200 to 3, 201..300 to 4, and 301 and
         * above to 5; zero and negatives, including -999, give 0.
         */
        fun Int.getAqiLevelIndex(): Int {
            if (this <= 0) return 0
            // For example, 250 gives 250/50 = 5, which is an exact multiple, so 4, and it stays 4;
            // 301 gives 6, which is above 4, so 5.
            var index = this / 50
            if (this % 50 == 0) {
                index--
            }
            // 201..300 fall into a single level
            if (index > 4) {
                index--
            }
            // Caps the level at 5 for large values; for example, 400 reaches 6 after the two
            // decrements and becomes 5.
            return index.coerceAtMost(5)
        }
    }
}
