package app.core

/**
 * A compiled suspend block that takes one element: invoked as (element, continuation), it returns
 * its result or the suspension marker.
 */
typealias ElementConsumer = Function2<Any?, Any?, Any?>
