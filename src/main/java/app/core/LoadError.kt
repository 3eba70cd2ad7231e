package app.core

/** Why an ad load failed, as the load listeners are given it. */
typealias LoadError = AdError2
