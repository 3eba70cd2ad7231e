package app.core

/**
 * The popup offering one news item ([item], null while nothing is shown).
 */
open class NewsPopup : RecyclerItemState {
    var item: Shown? = null
        private set

    /** What the popup shows: the news row, whose from names where it came from. */
    class Shown(val news: NewsItemState)

    open fun show(news: NewsItemState) {
        item = Shown(news)
    }

    open fun dismiss() {
        item = null
    }

    override fun isShowing(): Boolean = item != null
}
