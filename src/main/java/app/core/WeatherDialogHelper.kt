package app.core

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class WeatherDialogHelper(
    val host: FragmentActivity?,
    val viewModel: WeatherViewModel,
) {
    var shown = false
    var dismissed = false
    var weatherAvailable = false

    /**
     * The ad closing resets weatherAvailable, so the news dialog can appear after the ad.
     */
    init {
        host?.let {
            val onClose = { weatherAvailable = false }
            val activity = it as AppCompatActivity
            weatherAvailable = AdPresenter(activity, activity) { onClose() }.show("weather")
            if (!weatherAvailable) onClose()
        }
    }

    fun show(launcher: ResultLauncher) {
        val activity = host ?: return
        // The ad has priority, and a dismissed dialog never returns.
        if (weatherAvailable || dismissed) return
        val news = viewModel.news ?: return
        if (shown) return

        val onClose = { dismissed = true }
        val dialog = NewsDialogs.create(activity, news, ReferrerSource.WEATHER, launcher)
        dialog.onClose = { onClose() }
        dialog.show()
        // Set after show(), so each helper shows the dialog at most once.
        shown = true
    }
}
