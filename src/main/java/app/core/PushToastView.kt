package app.core

/** A page that reloads its content on a pull refresh ([CallbackDispatcher] kind 8). */
interface PushToastView {
    /** Holds the page's content and reloads it. */
    val viewModel: Model

    interface Model {
        fun reload()
    }
}
