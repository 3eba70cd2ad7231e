package app.core

import android.app.Dialog
import android.content.Context

/**
 * The prompt offering to add a home-screen widget: [isNewsWidget] picks the news or the weather
 * widget, [eventFrom] names the screen it was shown from in analytics, and [callback] hears
 * whether the user chose to add it.
 */
open class WidgetConfig(
    context: Context,
    @JvmField val eventFrom: String,
    @JvmField val isNewsWidget: Boolean,
) : Dialog(context) {
    @JvmField
    var callback: ((Boolean) -> Unit)? = null
}
