package app.core

/** Density-independent pixels in pixels. */
object DisplayUtil {
    @JvmStatic
    fun dpToPx(dp: Int): Float = CoroutineLauncher.p(dp)
}
