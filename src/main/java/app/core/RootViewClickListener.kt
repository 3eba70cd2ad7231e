package app.core

import android.content.Intent
import android.provider.Settings
import android.view.View
import info.garlalix.weather.ui.ui.WeatherRootView

/**
 * Clicks of the weather page: kind 0 is the access-notification card's open button (it opens this
 * app's notification settings through the page's launcher), any other kind the back button.
 */
class RootViewClickListener(val rootView: WeatherRootView, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // With no launcher the settings page is not opened.
                rootView.notificationLauncher?.launch(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, rootView.context.packageName)
                )
            }
            else -> rootView.onBack?.invoke()
        }
    }
}
