package app.core

/**
 * A mediated full-screen ad (the third of four formats, A to D) whose events a FullScreenAdListener
 * (kind 5) forwards to [listener].
 */
class WrapperC(@JvmField val listener: WrapperA.Listener)
