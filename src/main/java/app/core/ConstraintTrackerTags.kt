package app.core

import androidx.work.Logger

/**
 * Log tag for constraint tracking.
 */
val CONSTRAINT_TRACKER_TAG = Logger.tagWithPrefix("ConstraintTracker")

/**
 * Public top-level constant, so it is visible outside app.core as well.
 */
const val DEFAULT_VALUE = 0
