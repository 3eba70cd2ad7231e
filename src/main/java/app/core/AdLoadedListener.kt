package app.core

/** The splash flow's listener of a pooled interstitial (kind 0 of the ad flow listener). */
typealias AdLoadedListener = AdFlowListener
