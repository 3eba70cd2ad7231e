package app.core

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * The weather page's launchers of the pages it opens for a result, one per request code of
 * WeatherDestinations; every result reaches onResult with the request code it was launched under.
 * Built in a property initializer of the fragment, so the launchers are registered before it is
 * created.
 */
class PairHolder(fragment: Fragment, private val onResult: (Entry) -> Unit) {

    /** A result of a page opened by one of the launchers. */
    class Entry(val requestCode: Int, val resultCode: Int, val data: Intent?)

    /** Hourly detail (from the hourly card and the rain card). */
    val hourly: ActivityResultLauncher<Intent> = register(fragment, WeatherDestinations.REQ_HOURLY_FORECAST)

    /** Daily detail. */
    val daily: ActivityResultLauncher<Intent> = register(fragment, WeatherDestinations.REQ_DAILY_FORECAST_DETAIL)

    /** Weather alert. */
    val warning: ActivityResultLauncher<Intent> = register(fragment, WeatherDestinations.REQ_ALERT_DETAIL)

    /** The news the weather page's dialog opens. */
    val dialogArgs: ActivityResultLauncher<Intent> = register(fragment, WeatherDestinations.REQ_NEWS_DIALOG)

    private fun register(fragment: Fragment, requestCode: Int): ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResult(Entry(requestCode, result.resultCode, result.data))
        }
}
