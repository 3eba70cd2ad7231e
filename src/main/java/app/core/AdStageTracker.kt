package app.core

import android.os.SystemClock

/**
 * The stages an ad request went through (e.g. "_4_bidding"), each with the time in ms since the
 * tracker was made; every stage reached is logged.
 */
class AdStageTracker(private val name: String?) {
    private val startedAt = SystemClock.elapsedRealtime()

    /** The stages reached so far, in order, with their times. */
    val stages = LinkedHashMap<String, Long>()

    fun mark(stage: String) {
        val elapsed = SystemClock.elapsedRealtime() - startedAt
        stages[stage] = elapsed
        AdLog.debug("$name stage $stage at ${elapsed}ms", null)
    }
}
