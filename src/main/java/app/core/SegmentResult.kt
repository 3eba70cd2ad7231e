package app.core

/** The value a cached path segment stands for; a holder keeps it and gives it back for any segment. */
interface SegmentResult
