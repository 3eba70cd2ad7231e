package app.core

/** An ad load failure handed on to the host's error listener. */
typealias DispatchNotice = AdError2
