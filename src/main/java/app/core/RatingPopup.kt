package app.core

/**
 * The popup asking the user to rate the app: shown until dismissed.
 */
open class RatingPopup : RecyclerItemState {
    private var showing = false

    open fun show() {
        showing = true
    }

    open fun dismiss() {
        showing = false
    }

    override fun isShowing(): Boolean = showing
}
