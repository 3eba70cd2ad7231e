/*
 * Immutable push job record. createAt defaults to SystemClock.elapsedRealtime(), which counts time
 * since boot, not wall-clock time.
 */
package app.core

import android.os.Parcelable
import android.os.SystemClock

data class PushWorkEntity(
    val tag: String,
    val type: String,
    val scene: PushScene,
    val delayTime: Long,
    val createAt: Long = SystemClock.elapsedRealtime(),
    val data: Parcelable? = null,
    val pushId: Int = 0,
    val needNet: Boolean = false,
    val isSpecialPush: Boolean = false
)
