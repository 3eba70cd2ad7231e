package app.core

/** The ad request whose controllers the config manager creates and starts (see [AdLoader3]). */
typealias AdLoadManager = AdLoader3
