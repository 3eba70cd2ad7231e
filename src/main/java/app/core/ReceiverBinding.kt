/*
 * Abstract base whose two untyped fields, behavior and precondition, hold different things
 * depending on the constructor. They can be a key and a value for storage-backed properties, a
 * context, a list of slots, or an activity used to register a broadcast receiver. Subclasses
 * supply the storage, filters and lifecycle hooks. A received broadcast reaches refresh through
 * run.
 */
package app.core

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem

abstract class ReceiverBinding : Runnable {
    var behavior: Any? = null
    var precondition: Any? = null

    constructor(what: String, data: Bundle) {
        behavior = what
        precondition = data
    }

    constructor(context: Context) {
        behavior = context
    }

    constructor(count: Int) {
        precondition = ArrayList<Slot>()
        // Fills precondition with count new Slot objects, so 3 gives three slots.
        repeat(count) { (precondition as ArrayList<Slot>).add(Slot()) }
    }

    constructor(key: String, value: Any?) {
        behavior = key
        precondition = value
    }

    constructor(appCompatActivity: androidx.appcompat.app.d) {
        precondition = appCompatActivity
    }

    abstract fun getStorage(): BaseAdWrapper

    /**
     * Reads from the subclass storage with precondition and the behavior key, so behavior must be
     * a String here.
     */
    open fun getValue(pd: Any, property: PropertyDescriptor): Any? = getStorage().getValue(this.precondition, behavior as String)

    open fun setValue(pd: Any, property: PropertyDescriptor, any: Any?) {
        // Writes under the behavior key and leaves precondition unused.
        getStorage().putValue(any, behavior as String)
    }

    abstract fun bind(listener: AnimationListener)

    open fun unregisterReceiver() {
        (behavior as com.facebook.internal.f?)?.let {
            // An IllegalArgumentException from unregistering is ignored. behavior is cleared
            // either way, so registerReceiver builds a new receiver.
            try {
                (precondition as androidx.appcompat.app.d).D.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
            }
            behavior = null
        }
    }

    abstract fun release()
    abstract fun resume()
    abstract fun pause()
    abstract fun createFilter(): IntentFilter
    abstract fun getRequestCode(): Int

    open fun registerReceiver() {
        // Drops any earlier receiver first. A filter with no actions leaves nothing registered.
        unregisterReceiver()
        val filter = createFilter()
        if (filter.countActions() == 0) return
        if (behavior == null) behavior = com.facebook.internal.f(this, 3)
        (precondition as androidx.appcompat.app.d).D.registerReceiver(behavior as com.facebook.internal.f, filter)
    }

    abstract fun onStart()
    abstract fun onStop()

    abstract fun refresh()

    /** A watched broadcast came (see registerReceiver). */
    override fun run() = refresh()

    open fun wrapMenuItem(item: MenuItem?): MenuItem? {
        if (item is CompatMenuItem) {
            // precondition lazily becomes a SimpleMap cache, so each CompatMenuItem gets one
            // wrapper that later calls reuse. Other items pass through unchanged.
            if (precondition == null) precondition = SimpleMap()
            var wrappedItem = (precondition as SimpleMap).getOrDefault(item, null) as MenuItem?
            if (wrappedItem == null) {
                wrappedItem = androidx.appcompat.view.menu.MenuItemWrapperICS(behavior as Context, item)
                (precondition as SimpleMap).put(item, wrappedItem)
            }
            return wrappedItem
        }
        return item
    }

    companion object {
        /**
         * Divides the offset from start by end, for example ratio(30, 10, 40) is 20 / 40 = 0.5.
         */
        fun ratio(value: Int, start: Int, end: Int) = (value - start).toFloat() / end.toFloat()
    }
}
