package app.core

/** A loaded ad whose platform object is of type [T], as the trigger callbacks are given it. */
interface AdController1<T> : LoadableAd
