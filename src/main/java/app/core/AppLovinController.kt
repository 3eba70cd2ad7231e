package app.core

/** The loader of the AppLovin (MAX) ads, whose revenue and bid factors the MAX listeners report: the platform loader. */
typealias AppLovinController = PlatformAdLoader
