package app.core

/** How a lazy value guards its initialisation: the standard library's thread-safety modes. */
typealias LazyMode = LazyThreadSafetyMode
