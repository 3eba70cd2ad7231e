package app.core

/** The key of the event bus's one sticky flow, which replays its last event to new collectors. */
class StickyEvent
