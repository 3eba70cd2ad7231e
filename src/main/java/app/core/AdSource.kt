package app.core

/** Where a loaded ad came from, as the price-hike controller compares it with its own sources. */
interface AdSource
