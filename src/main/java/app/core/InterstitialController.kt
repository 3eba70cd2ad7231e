package app.core

/** The startup task that starts the interstitial event collection, under the name the collector takes it by. */
typealias InterstitialController = AppStartupTask
