package app.core

/** The event posted on the bus when the player's state changes; the feed reloads its tabs on it. */
class PlayerState
