package app.core

/** Maps scale keys to their factors. */
object ScaleTable {
    @JvmStatic
    fun factor(key: ScaleKey): Float = key.factor
}
