package app.core

/** Posted on SharedEventBus when the saved or selected locations change, so location lists reload. */
class LocationEvent
