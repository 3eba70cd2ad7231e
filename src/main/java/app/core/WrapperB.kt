package app.core

/**
 * A mediated full-screen ad (the second of four formats, A to D) whose events a FullScreenAdListener
 * (kind 4) forwards to [listener].
 */
class WrapperB(@JvmField val listener: WrapperA.Listener)
