package app.core

/** A bus event that carries nothing: posting it only tells its collectors to act. */
class TriggerEvent
