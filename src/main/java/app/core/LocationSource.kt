package app.core

/**
 * Where a picked location came from (the GPS row, history, a popular city, a search result); the
 * kind decides the name the pick is saved under.
 */
interface LocationSource
