package app.core

/** The app-indexing sender; its log lines go under [getTag]. */
object AppIndexer {
    private val TAG: String = AppIndexer::class.java.canonicalName ?: "AppIndexer"

    @JvmStatic
    fun getTag(): String = TAG
}
