package app.core

/** A page that refreshes its content on a pull refresh ([CallbackDispatcher] kind 11). */
interface UserConsentViewModel {
    /** Holds the page's content and refreshes it. */
    val viewModel: Model

    interface Model {
        fun refresh()
    }
}
