package app.core

/** The TopOn splash ad, mediated over several networks (kind-20 revenue callback). */
typealias MediatedAd = AnyThinkSplashAd
