package app.core

/** Something resumed with a raw result (a value or a failure box), as the app's continuations are. */
typealias Resumable = Continuation2<Any?>
