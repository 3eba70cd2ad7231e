/*
 * Shows the Local news list under a weather card that displays the saved place's city name and
 * current temperature. Both texts follow view model flows, collected only while the view lifecycle
 * is at least STARTED. The fragment's onClick starts WeatherActivity.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elteren.news.radar.R
import info.garlalix.weather.ui.ui.WeatherActivity
import kotlinx.coroutines.launch

/**
 * The Local tab: the news of the saved place under a weather card; tapping the card opens the
 * weather page.
 */
class LocalNewsFragment : NewsListFragment(R.layout.fragment_local_news), View.OnClickListener {

    override val category: String
        get() = "Local"

    fun viewModel(): NewsFeedViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val card = view.findViewById<View>(R.id.layoutWeather)
        val placeText = view.findViewById<AppCompatTextView>(R.id.tvLocation)
        val temperatureText = view.findViewById<AppCompatTextView>(R.id.tvTemperature)
        card.setOnClickListener(ClickHandler(this, 16))
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the view stops and relaunches them on
            // restart, so the texts are never written while the fragment is stopped or after its
            // view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null place clears the text to an empty string rather than leaving the
                    // previous city shown.
                    viewModel.location.stateFlow.collect { placeText.text = it?.cityName ?: "" }
                }
                launch {
                    // A null forecast likewise empties the temperature text; otherwise only the
                    // current temperature is formatted, as an integer.
                    viewModel.selectedTag.collect { forecast ->
                        temperatureText.text =
                            if (forecast == null) "" else ForecastUtils.formatTemperatureInt(forecast.currentForecast.temperature)
                    }
                }
            }
        }
    }

    /**
     * Ignores which view was clicked: any click reaching this listener starts WeatherActivity.
     */
    override fun onClick(view: View) {
        startActivity(Intent(requireContext(), WeatherActivity::class.java))
    }
}
