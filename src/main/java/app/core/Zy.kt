package app.core

/**
 * Sends session events to the data transport (the sessions SDK keeps its own logger type
 * internal, so samplers are handed this one).
 */
interface Zy
