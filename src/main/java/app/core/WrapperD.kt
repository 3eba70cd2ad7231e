package app.core

/**
 * A mediated full-screen ad (the fourth of four formats, A to D) whose events a FullScreenAdListener
 * (kind 6 and any other) forwards to [listener].
 */
class WrapperD(@JvmField val listener: WrapperA.Listener)
