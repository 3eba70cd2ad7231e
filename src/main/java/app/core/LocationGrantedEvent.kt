package app.core

/** Posted on the event bus when the app has been granted the location permission. */
class LocationGrantedEvent
