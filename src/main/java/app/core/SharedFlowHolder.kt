package app.core

/** The producer a channel flow's values are sent into while it is collected (a [Pf0] over the channel). */
typealias SharedFlowHolder = Pf0
