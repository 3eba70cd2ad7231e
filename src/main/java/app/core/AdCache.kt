package app.core

import android.app.Activity
import java.util.Collections

/**
 * The loaded ads kept by their ad key until shown ([entries]), and the [listener] that is told of
 * each activity an ad could be shown over.
 */
class AdCache {
    /** Told of an activity an ad could be shown over. */
    fun interface ActivityListener {
        fun onActivity(activity: Activity)
    }

    @JvmField
    val entries: MutableMap<Any?, Any?> = Collections.synchronizedMap(LinkedHashMap())

    @JvmField
    var listener: ActivityListener = ActivityListener {}
}

/** A loaded ad as the cache keeps it. */
typealias CachedAd = AdController2
