package app.core

/** An event of the shared event bus that an [EventHost] answers; [data] is what it carries. */
class ObservedEvent(@JvmField val data: Any?)
