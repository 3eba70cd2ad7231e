package app.core

/** Holds the presenter of a full-screen ad, whose events a FullScreenAdListener (kind 0) reports. */
class PresenterHolder(@JvmField val presenter: AdPresenter)
