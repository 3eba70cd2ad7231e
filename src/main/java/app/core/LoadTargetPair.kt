package app.core

/** A load result's target and the key it was loaded under, as a finished load hands them on. */
class LoadTargetPair(@JvmField val target: Any?, @JvmField val key: Any?)
