package app.core

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shows a prepared item on an activity. Its [config] and [options] are resolved by its registry
 * before each show; listeners registered there hear its state changes.
 */
open class ShowController(@JvmField val config: Any?, @JvmField val options: Any?) {

    private val registry = Registry()

    fun getRegistry(): Registry = registry

    /** Shows under [key] with the [resolved] options and tells [callback] whether it showed. */
    open fun show(activity: Activity, key: String, resolved: ShowOptions, callback: ShowCallback) {
        val canShow = !activity.isFinishing && !activity.isDestroyed
        callback.onAdResult(canShow)
    }

    class Registry {
        @JvmField
        val listeners: MutableList<StateListener> = CopyOnWriteArrayList()

        /** The options a show uses: the given ones, with [config] when they hold none or [force]. */
        fun resolve(config: Any?, options: ShowOptions, force: Boolean): ShowOptions =
            if (force || options.config == null) ShowOptions(config, force || options.forced) else options
    }
}
