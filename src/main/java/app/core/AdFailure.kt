package app.core

/** The failure of an ad's load or show, as the ad listeners name it: the ad error. */
typealias AdFailure = AdError2
