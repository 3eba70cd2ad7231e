package app.core

/** The failure of an ad's load or show, as the ad listeners name it: the ad error. */
typealias AdFailure = AdError2

/** A failure of [source] with [message] and no code (-1). */
fun AdError2.Companion.of(source: Any?, message: String?): AdError2 = create(source, message)
