package app.core

/** The lock SessionIdHolder's sensor listener and manager are set and cleared under. */
class SensorTrigger
