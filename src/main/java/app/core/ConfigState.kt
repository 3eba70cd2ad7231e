package app.core

/**
 * Bus event (SharedEventBus) that asks the mention and reaction lists to load again: the
 * collectors of [ConfigFlowCollector] and [CollectFlowJob] take any emission as the signal.
 */
class ConfigState
