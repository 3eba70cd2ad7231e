package app.core

/** A short-video ad of a loader. */
open class ShortVideoAd(controller: AdController?) : ShortVideoBase(controller)
