package app.core

/** The custom keys of a crash-report session, key to value; guarded by its own monitor. */
class MapHolder {
    @JvmField
    val entries = HashMap<String, String>()
}
