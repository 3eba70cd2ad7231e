package app.core

import android.app.Activity
import android.app.KeyguardManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WarningForecast

/** Copies text to the system clipboard. */
object ClipboardHelper {
    @JvmStatic
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}

/** Shows the soft keyboard for a field. */
object KeyboardUtils {
    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        view.requestFocus()
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** Scrolling of the news lists. */
object ScrollUtils {
    /** Jumps a long way up at once, then scrolls smoothly to the first item. */
    @JvmStatic
    fun scrollToTop(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
        if (manager != null && manager.findFirstVisibleItemPosition() > 10) {
            recyclerView.scrollToPosition(10)
        }
        recyclerView.smoothScrollToPosition(0)
    }
}

/** Weather warning checks. */
object WarningUtils {
    /** Whether the forecast carries a warning (one with a title or an event). */
    @JvmStatic
    fun hasWarning(forecast: WarningForecast?): Boolean =
        forecast != null && (!forecast.title.isNullOrEmpty() || !forecast.event.isNullOrEmpty())
}

/** The weather events, logged on the tracker given. */
object WeatherEvents {
    @JvmStatic
    fun log(tracker: AnalyticsTracker2, name: String, vararg params: Pair<String, Any?>) {
        tracker.logEvent(name, *params)
    }
}

/** The local weather card of the news list, for the saved location. */
data class LocalWeatherItem(val location: GeoLocation?) : UiState

/** Opens the page the lock-screen news leads to once the keyguard is gone. */
class DismissKeyguardCallback(private val activity: Activity, private val intent: Intent) :
    KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() {
        activity.startActivity(intent)
        activity.finish()
    }
}
