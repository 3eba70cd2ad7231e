/*
 * Holds WorkManager's log tag for this worker, built once with the library's prefix.
 */
package app.core

import androidx.work.Logger as WorkLogger

abstract class ConstraintTrackingTags {
    companion object {
        val TAG = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
    }
}
