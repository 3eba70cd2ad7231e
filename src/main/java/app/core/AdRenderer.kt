package app.core

/** Renders an AppLovin native ad for its controller: [ad] holds the loader and the loaded ad. */
class AdRenderer(val controller: AppLovinAdController, val ad: AppLovinNativeAd2)
