package app.core

/** The platform loader of one ad unit that a native ad adapter is built for. */
abstract class AdUnitConfig(adManager: AdLoader3, config: AdConfig?) : AdController(adManager, config)
