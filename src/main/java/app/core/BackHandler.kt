package app.core

/**
 * A page that takes part in back handling and in the reset of the tab it sits on: [canGoBack] is
 * true while the page itself has somewhere to go back to, and [onPageReset] brings it back to its
 * start (a tap on the tab it is already on).
 */
interface BackHandler {
    fun canGoBack(): Boolean = false

    fun onPageReset() {
    }
}
