/*
 * Holds a zero TAG_ID, and first initialization builds a prefixed WorkManager log tag.
 */
package app.core

import androidx.work.Logger as ExceptionEventLimit

object BroadcastConstraintTag {
    @JvmField
    val TAG_ID: Int = 0

    init {
        ExceptionEventLimit.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
    }
}
