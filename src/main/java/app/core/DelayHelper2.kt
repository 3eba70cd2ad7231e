package app.core

/** The feed, push and search code's name for the same helper object. */
typealias DelayHelper2 = DelayHelper
