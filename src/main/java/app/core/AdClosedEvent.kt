package app.core

/**
 * Posted when the full-screen ad of a placement was closed (or none showed) on the page the launch
 * came from: the event the For You queue waits for (NewsEvent: the placement as its code, the source
 * as its action).
 */
typealias AdClosedEvent = NewsEvent
