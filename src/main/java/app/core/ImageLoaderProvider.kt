package app.core

/** The shared image loader under the name the notification rows use. */
typealias ImageLoaderProvider = ImageLoaders
