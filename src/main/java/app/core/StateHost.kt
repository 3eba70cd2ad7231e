package app.core

/** Something that is told whether its lifecycle is between started and stopped. */
interface StateHost {
    var started: Boolean
}
