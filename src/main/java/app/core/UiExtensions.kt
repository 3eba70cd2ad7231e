package app.core

/** The view helpers (flows bound to a lifecycle ...) under the name the page coroutines call them by. */
typealias UiExtensions = Extensions
