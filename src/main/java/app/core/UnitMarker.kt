package app.core

/** The ad unit a full-screen show is asked for. */
interface UnitMarker
