package app.core

import android.view.View

/**
 * The touch listener set on this view with setOnTouchListener, or null when there is none (or the
 * platform's fields can't be read): View keeps it in its private ListenerInfo.
 */
fun View.getTouchListener(): View.OnTouchListener? = try {
    val infoField = View::class.java.getDeclaredField("mListenerInfo")
    infoField.isAccessible = true
    val info = infoField.get(this)
    if (info == null) {
        null
    } else {
        val listenerField = info.javaClass.getDeclaredField("mOnTouchListener")
        listenerField.isAccessible = true
        listenerField.get(info) as View.OnTouchListener?
    }
} catch (e: ReflectiveOperationException) {
    null
}
