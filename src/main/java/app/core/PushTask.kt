/*
 * Base for push channels: decides which scenes queue push work, runs queued work, and re-schedules
 * periodic channels. onScene filters by the task's scenes and the channel's interval, then hands a
 * PushWorkEntity to PushManager. pushNotify later takes that entity, checks privacy, timing,
 * permissions and foreground state, calls the subclass's fetchData and stores the last push time.
 * Runs of one task are serialised by a mutex, and periodic tasks call startPeriod afterwards to
 * queue their next PERIOD entry.
 */
package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import kotlinx.coroutines.sync.Mutex

/**
 * Subclasses supply fetchData and may override the interval, one-shot, delay and initialisation
 * hooks; channel keys analytics, the last-time store and PushManager work.
 */
abstract class PushTask(
    channel: String,
    pushPeriod: PushPeriod,
    scenes: Array<PushScene>
) {
    val period: PushPeriod = pushPeriod
    private val scene: Array<PushScene> = scenes
    // push id by news id, for the pushes this task has shown
    val pushIds = mutableMapOf<Long, Int>()
    /**
     * Locked for each pushNotify run that passes the privacy check, so two runs of the same task
     * never overlap.
     */
    private val scope: Mutex = AppUtils4.createDefaultFlag()
    val channel: String = channel

    open fun getIntervalSeconds(): Long = 0

    /**
     * Read only for the unlock_repush extreme, morning and evening channels, where true re-queues
     * stored re-push work.
     */
    open fun isOneShot(): Boolean = false

    // 用于判断是否为特殊推送
    open fun isSpecialPush(): Boolean = this is SpecialPushTask

    fun onScene(scene: PushScene): Boolean {
        return if (receiveScene(scene)) {
            true
        } else false
    }

    private fun receiveScene(scene: PushScene): Boolean {
        // Scenes missing from the constructor's array return false.
        if (this.scene.contains(scene)) {
            // REFRESH, INIT and FCM skip the interval check. Other scenes are dropped until
            // getIntervalSeconds() has passed since the channel's last push, so 3600 seconds gives a
            // 3,600,000 ms window.
            if (scene != PushScene.REFRESH && scene != PushScene.INIT && scene != PushScene.FCM) {
                val lastTime = Analytics.pushChannel().getLastTime(channel)
                if (!TimeUtils.isElapsed(lastTime, getIntervalSeconds() * 1000)) {
                    DebugLog.d("onScene:$channel -> ${scene.name} interval return")
                    return false
                }
            }
            DebugLog.d("onScene:$channel -> ${scene.name}")
            // For the four unlock_repush channels nothing new is queued; unlock_repush_period, and
            // the others when isOneShot is false, end at return false.
            when {
                channel in arrayOf(
                    "unlock_repush_extreme",
                    "unlock_repush_morning",
                    "unlock_repush_evening",
                    "unlock_repush_period"
                ) -> {
                    if (channel != "unlock_repush_period") {
                        if (isOneShot()) {
                            // The !! needs PushManager to already hold re-push work for this
                            // channel, or this throws.
                            val workStatus = PushManager.getRePushWork(channel)!!
                            // The copy keeps the stored work but stamps createAt with the
                            // boot-relative elapsedRealtime clock.
                            val timeLimitedRePushWork = workStatus.copy(createAt = SystemClock.elapsedRealtime())
                            PushManager.addWork(timeLimitedRePushWork)
                            return true
                        }
                    }
                }

                else -> {
                    // Queued with zero delay and the triggering scene.
                    PushManager.addWork(PushWorkEntity(channel, channel, scene, 0, isSpecialPush = isSpecialPush()))
                    return true
                }
            }
        }
        return false
    }

    // Periodic tasks start their cycle here when the push manager initialises.
    open fun initialize() {
        startPeriod()
    }

    //do DelayTask
    open fun computeDelay(timestamp: Long): Long {
        // Returning 0 makes startPeriod queue at once and lets the PERIOD check in pushNotify
        // pass; a positive value postpones.
        return 0
    }

    abstract suspend fun fetchData(workStatus: PushWorkEntity): PushResult

    suspend fun pushNotify(workStatus: PushWorkEntity) {
        //测试通知 跳过一些错误验证
        if (workStatus.scene == PushScene.TEST) {
            DebugLog.d("pushTestNotify:$channel -> ${workStatus.scene.name}")
            // Test pushes skip the lock and the timing, permission and foreground checks, and
            // neither store a last push time nor reschedule.
            val pushResult = fetchData(workStatus)
            if (pushResult == PushResult.RESULT_NO_DATA) {
                Analytics.tracker().logEvent(
                    "push_work_error",
                    "channel" to channel,
                    "type" to "data_null",
                    "scene" to workStatus.scene.name
                )
            }
            return
        }
        //检查开关，如果没同意隐私协议，不推
        if (!PrivacyStatus.isAgreed()) {
            Analytics.tracker().logEvent(
                "push_work_error",
                "channel" to channel,
                "type" to "privacy_not_agree",
                "scene" to workStatus.scene.name
            )
            return
        }
        // 同一任务的推送串行执行
        scope.lock()
        try {
            //检查开关，如果不是一次性任务但是时间间隔不够 退出
            if (workStatus.scene == PushScene.PERIOD && period == PushPeriod.PERIOD) {
                val lastTime = Analytics.pushChannel().getLastTime(channel)
                // A positive delay means the period hasn't passed; the run is dropped and
                // startPeriod queues again with that delay.
                val delayTime = computeDelay(lastTime)
                if (delayTime > 0) {
                    Analytics.tracker().logEvent(
                        "push_work_error",
                        "channel" to channel,
                        "type" to "repeat",
                        "scene" to workStatus.scene.name
                    )
                    DebugLog.d("pushNotify:$channel -> timeError")
                    startPeriod()
                    return
                }
            }
            val application = GlobalConfig.getInstance().globalContext!!
            // These checks only log and the push still goes on. Because && binds tighter than ||,
            // the network check applies on every SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED || !NetworkStateChecker.isEnabled(NetworkInfoHolder(application).networkInfo)
            ) {
                Analytics.tracker().logEvent(
                    "push_work_no_permission",
                    "channel" to channel,
                    "type" to "notify",
                    "scene" to workStatus.scene.name
                )
                DebugLog.d("pushNotify:$channel -> not has Notification Permission")
            }
            val channelId = channel
            if (!AppUtils.isChannelEnabled(
                    application,
                    PushManager.getSoundType(channelId, false)
                )
            ) {
                Analytics.tracker().logEvent(
                    "push_work_no_permission",
                    "channel" to channelId,
                    "type" to "channel",
                    "scene" to workStatus.scene.name
                )
                DebugLog.d("pushNotify:$channelId -> channel is close")
            }
            DebugLog.d("pushNotify:$channelId -> ${workStatus.scene.name}")

            // These two channels fetch even in the foreground; others fetch only in the
            // background, else RESULT_ERROR without calling fetchData.
            val pushResult =
                if (channelId == "extreme_weather_push" || channelId == "resident_news_push" ||
                    ActivityTracker3.inBackground
                ) {
                    fetchData(workStatus)
                } else {
                    DebugLog.d("pushNotify when app is foreground")
                    Analytics.tracker().logEvent(
                        "push_work_error", "channel" to channelId,
                        "type" to "error_foreground", "scene" to workStatus.scene.name
                    )
                    PushResult.RESULT_ERROR
                }
            DebugLog.d("pushNotify:$channelId -> ${workStatus.scene.name} result: ${pushResult.name}")
            // Stored for every result, RESULT_ERROR included, so the interval and computeDelay
            // count from now.
            Analytics.pushChannel().setLastTime(System.currentTimeMillis(), channelId)
            if (pushResult == PushResult.RESULT_NO_DATA) {
                Analytics.tracker().logEvent(
                    "push_work_error",
                    "channel" to channelId,
                    "type" to "data_null",
                    "scene" to workStatus.scene.name
                )
            }
            startPeriod()
        } finally {
            // Runs on every exit after locking, including the timeError return and exceptions from
            // fetchData.
            scope.unlock(null)
        }
    }

    /**
     * Does nothing for non-periodic tasks. Otherwise it queues the next PERIOD entry with the
     * delay computeDelay derives from the last push time.
     */
    fun startPeriod() {
        if (period != PushPeriod.PERIOD) {
            return
        }
        val lastTime = Analytics.pushChannel().getLastTime(channel)
        val delayTime = computeDelay(lastTime)
        DebugLog.d("startPeriod:$channel -> delay=$delayTime")
        PushManager.addWork(
            PushWorkEntity(
                channel,
                channel,
                PushScene.PERIOD,
                delayTime,
                isSpecialPush = isSpecialPush()
            )
        )
    }

    companion object {
        //如果加载直接完成，延迟3s退出
        suspend fun waitMinimumDelay(workTime: Long) {
            // workTime is an elapsedRealtime stamp; after 1200 ms this waits another 1800 ms, and
            // after 3000 ms or more it returns at once.
            val past = SystemClock.elapsedRealtime() - workTime
            if (past < 3000) {
                DelayHelper.delay(3000 - past)
            }
        }
    }
}
