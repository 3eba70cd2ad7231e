package app.core

/**
 * The loading row of a list (item_loading), shown for a LoadingItem while the first page loads:
 * the same row the other lists register (ForecastUtils.createViewBinder).
 */
object UpdateNewsDelegate {
    @JvmStatic
    fun create(): ItemViewDelegate = ForecastUtils.createViewBinder()
}
