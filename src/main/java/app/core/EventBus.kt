package app.core

/** The app's in-process event bus, under the name its posting and collecting callers use. */
typealias EventBus = SharedEventBus
