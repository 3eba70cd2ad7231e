package app.core

/** Membership checks on arrays: the same helpers as [ArrayUtils]. */
typealias ArrayChecks = ArrayUtils
