/*
 * Every ten seconds this loop measures the wall-clock gap since the timestamp held in the shared
 * LongRef and folds it into persisted totals. The gap is added to the whole live time, and any gap
 * longer than 20 seconds counts its excess over the delay as sleep time. The loop then stores real
 * time as whole time minus sleep time and records the tick. The LongRef must hold a start time
 * before the loop begins, and the loop never returns by itself.
 */
package app.core

import kotlin.jvm.internal.Ref

class ResidentTimeLoop(private val keepAliveProcessV3: Ref.LongRef, private val keepAliveProcessV3_1: AppPrefs) {

    suspend fun keepAliveProcvessV2() {
        val delayMilliSecond = 10000L
        while (true) {
            DelayHelper.delay(delayMilliSecond)
            val current = System.currentTimeMillis()
            val delta = current - keepAliveProcessV3.element
            LoggerHolder.logger.log("ResidentServiceLive periodTime:$delta")
            // A gap much longer than the delay means the process was not running in between
            if (delta > 20000L) {
                // For example, a 35000 ms gap adds 25000 ms to the stored sleep time.
                val extraSleepTime2 = delta - delayMilliSecond + keepAliveProcessV3_1.foregroundServiceSleepTime
                keepAliveProcessV3_1.sleepTimePref.setValue(keepAliveProcessV3_1, AppPrefs.delegatedProperties[57], extraSleepTime2)
            }
            val liveTime2 = keepAliveProcessV3_1.foregroundServiceLiveWholeTime + delta
            keepAliveProcessV3_1.liveWholeTimePref.setValue(keepAliveProcessV3_1, AppPrefs.delegatedProperties[55], liveTime2)
            // This reads the totals after the two writes above, so it depends on that order.
            val realTime2 = keepAliveProcessV3_1.foregroundServiceLiveWholeTime - keepAliveProcessV3_1.foregroundServiceSleepTime
            keepAliveProcessV3_1.realLiveWholeTimePref.setValue(keepAliveProcessV3_1, AppPrefs.delegatedProperties[56], realTime2)
            keepAliveProcessV3_1.lastTimePref.setValue(keepAliveProcessV3_1, AppPrefs.delegatedProperties[58], current)
            LoggerHolder.logger.log("ResidentServiceLive RealTime:" + keepAliveProcessV3_1.foregroundServiceRealLiveWholeTime + " WholeTime:" + keepAliveProcessV3_1.foregroundServiceLiveWholeTime + " SleepTime:" + keepAliveProcessV3_1.foregroundServiceSleepTime + " lastTime:" + (keepAliveProcessV3_1.lastTimePref.getValue(keepAliveProcessV3_1, AppPrefs.delegatedProperties[58]) as Number).toLong())
            // Moving the reference forward last makes the next delta measure from this tick.
            keepAliveProcessV3.element = current
        }
    }

}
