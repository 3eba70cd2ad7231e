package app.core

/** A suspending function of one argument (a predicate when [R] is Boolean). */
typealias SuspendAction2<A, R> = suspend (A) -> R
