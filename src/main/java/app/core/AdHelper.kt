package app.core

/** Helps a native ad adapter put its ad into views: the binder of the views it fills. */
class AdHelper(@JvmField val viewBinder: AdViewBinder?)
