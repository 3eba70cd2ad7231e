package app.core

/**
 * The settings a default work configuration (see ChartRenderer's settings constructor) is built
 * from: [limit] is the one value it copies as it is.
 */
class ExceptionEventLimit(@JvmField val limit: Int)
