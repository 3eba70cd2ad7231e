package app.core

/** How a prepared item is shown: its config as resolved, and whether showing was forced. */
class ShowOptions(@JvmField val config: Any?, @JvmField val forced: Boolean) {
    override fun toString(): String = "ShowOptions(config=$config, forced=$forced)"
}
