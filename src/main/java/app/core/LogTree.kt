package app.core

/** A destination for the lines of [Logger]: added with [Logger.addListener]. */
abstract class LogTree {
    /** Writes one line; [tag] is the one set with [Logger.tag] for it, if any. */
    abstract fun log(priority: Int, tag: String?, message: String)
}
