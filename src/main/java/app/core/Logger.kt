/*
 * Keeps one pending tag per thread and sends each line to every LogTree in the array held in
 * CallbackRegistry.snapshot. A tag set through tag, setTag or the tag property is read and cleared
 * by the next println on that thread, so it names exactly one line. addListener appends to the
 * registry's list under that list's lock and then rebuilds the array, which lets println read it
 * without locking. Every level method and every companion shorthand ends in println, and the
 * companion ones run it on CallbackRegistry.listenerHub.
 */
package app.core

import android.util.Log

/**
 * The app's log. [tag] names the next line written from this thread; each line goes to every
 * [LogTree] added with [addListener] (none unless the build is debuggable).
 */
open class Logger {
    /**
     * One tag per thread, so a tag set on one thread never labels a line written from another
     * thread.
     */
    private val nextTag = ThreadLocal<String?>()

    /**
     * Returns the logger so a tag can be chained into a single write, as in tag(x).warn(m).
     */
    fun tag(tag: String?): Logger {
        nextTag.set(tag)
        return this
    }

    fun setTag(tag: String?) {
        nextTag.set(tag)
    }

    /** The tag of the next line written from this thread. */
    var tag: String?
        get() = nextTag.get()
        @JvmName("assignTag")
        set(value) = nextTag.set(value)

    fun addListener(tree: LogTree) {
        val trees = CallbackRegistry.pendingCallbacks
        synchronized(trees) {
            trees.add(tree)
            // A fresh array is built on each add, so a println already looping over the old array
            // is unaffected. Any element that is not a LogTree throws here.
            CallbackRegistry.snapshot = Array(trees.size) { trees[it] as LogTree }
        }
    }

    fun println(priority: Int, message: String?, t: Throwable?) {
        val tag = nextTag.get()
        // The tag is cleared before the empty check, so it is used up even when no tree has been
        // added.
        nextTag.remove()
        val trees = CallbackRegistry.snapshot
        if (trees.isEmpty()) return
        // For example, a message "boom" with t gives "boom", a newline and the stack trace. A null
        // message with t gives the trace alone, and both null give an empty line.
        var text = message ?: ""
        if (t != null) {
            text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
        }
        for (tree in trees) {
            tree.log(priority, tag, text)
        }
    }

    fun v(message: String?) = println(Log.VERBOSE, message, null)
    fun verbose(message: String?) = println(Log.VERBOSE, message, null)
    fun d(message: String?) = println(Log.DEBUG, message, null)
    fun debug(message: String?) = println(Log.DEBUG, message, null)
    fun debug(format: String?, vararg args: Any?) = println(Log.DEBUG, format?.let { String.format(it, *args) }, null)
    fun log(message: String?) = println(Log.DEBUG, message, null)
    fun log(tag: String?, message: String?) = tag(tag).println(Log.DEBUG, message, null)
    fun i(message: String?) = println(Log.INFO, message, null)
    fun info(message: String?) = println(Log.INFO, message, null)
    fun w(message: String?) = println(Log.WARN, message, null)
    fun warn(message: String?) = println(Log.WARN, message, null)
    fun e(message: String?) = println(Log.ERROR, message, null)
    fun e(t: Throwable?) = println(Log.ERROR, null, t)
    fun error(message: String?) = println(Log.ERROR, message, null)
    fun error(t: Throwable?) = println(Log.ERROR, null, t)

    /** The one log of the app, under each name its callers use. */
    companion object {
        @JvmStatic
        val tree: Logger get() = CallbackRegistry.listenerHub
        @JvmStatic
        val logger: Logger get() = CallbackRegistry.listenerHub
        @JvmStatic
        val listenerHub: Logger get() = CallbackRegistry.listenerHub
        @JvmStatic
        val instance: Logger get() = CallbackRegistry.listenerHub
        @JvmStatic
        val default: Logger get() = CallbackRegistry.listenerHub
        @JvmStatic
        val shared: Logger get() = CallbackRegistry.listenerHub

        fun tag(tag: String?): Logger = CallbackRegistry.listenerHub.tag(tag)
        fun setTag(tag: String?) = CallbackRegistry.listenerHub.setTag(tag)
        fun d(message: String?) = CallbackRegistry.listenerHub.d(message)
        fun debug(message: String?) = CallbackRegistry.listenerHub.debug(message)
        fun log(message: String?) = CallbackRegistry.listenerHub.log(message)
        fun log(tag: String?, message: String?) = CallbackRegistry.listenerHub.log(tag, message)

        /** WorkManager's log tag for [name]. */
        fun tagWithPrefix(name: String): String = androidx.work.Logger.tagWithPrefix(name)

        /** Lottie's warning log. */
        fun warning(message: String, t: Throwable?) = com.airbnb.lottie.utils.Logger.warning(message, t)
    }

    /** A verbose line that traces the app's flow. */
    fun trace(message: String?) = v(message)
}
