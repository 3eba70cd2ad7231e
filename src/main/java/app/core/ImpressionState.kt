package app.core

import android.content.Context
import android.content.Intent
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A small holder of a [context] shared by several callers; [kind] tells its role. For an ad,
 * [flag] marks an impression already reported and [tracker] is where it is reported; [dispatch]
 * hands a broadcast intent to the app's own receivers.
 */
class ImpressionState(val context: Any?, val kind: Int) {
    constructor(context: Context) : this(context, 0)

    val flag: AtomicBoolean = AtomicBoolean(false)
    var tracker: Any? = null

    fun dispatch(intent: Intent) {
        val appContext = context as Context
        intent.setPackage(appContext.packageName)
        appContext.sendBroadcast(intent)
    }
}
