package app.core

import android.content.Context
import android.widget.Toast
import com.elteren.news.radar.R

/** The app's short notices. */
object Toasts {
    /** Tells the user there is no internet connection. */
    @JvmStatic
    fun showNoNetwork(context: Context) {
        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
    }
}
