package app.core

/** The app-wide helpers that the news code calls under this name. */
object NewsUtils {
    /** Whether debug behaviour is on ([AppUtils2.isEnabled]). */
    @JvmStatic
    fun isEnabled(): Boolean = AppUtils2.isEnabled()

    /** The app's string resource [resId] in the current language. */
    @JvmStatic
    fun getString(resId: Int): String = AppUtils2.getStringById(resId)

    @JvmStatic
    fun <T> toImmutableList(list: List<T>): List<T> = ListUtils.toImmutableList(list)
}
