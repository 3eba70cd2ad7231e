package app.core

/** Holds an ad for a callback that reports on it. */
class AdHolder(var ad: Any?)
