/*
 * Coordinates push notifications for the app from one shared object. init requires notification
 * permission, login and privacy consent; once they hold, it subscribes to messaging topics and
 * initializes each push task, sending the INIT scene only the first time, and until then
 * notifyScene ignores scenes. Delayed push work goes through addWork, which keeps it in workQueue,
 * restarts a timer coroutine and schedules a background job under the work's tag. Under the same
 * workQueue lock, removeWork, removeRePush and pushIdMap drop queued work together with its paired
 * or re-push entries. Alongside this it keeps a re-push cache, per-task push id maps, an
 * unread-notification counter in preferences, a sound type for each channel and a cap on active
 * notifications.
 */
package app.core

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.work.PushWork
import info.garlalix.news.model.News
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Tasks are built on first access through getPushTypes, so every channel lookup below searches
 * this fixed list of fifteen tasks.
 */
object NotificationChannels {
    // The fifteen tasks of ComponentFactory2(21): workers, strategies and re-push tasks.
    @Suppress("UNCHECKED_CAST")
    val pushTypes = lazy { ComponentFactory2(21).invoke() as List<PushTask> }

    /**
     * The timer coroutine started by addWork; each addWork with a non-zero delay cancels the
     * previous job before storing the new one.
     */
    var timerJob: LaunchedJob? = null
    /**
     * Delayed works waiting for the timer, and also the lock object for addWork and removeWork.
     * addWork drops any entry with the same tag before adding, so works added through it appear
     * once per tag.
     */
    val workQueue = ArrayList<PushWorkEntity>()
    /**
     * Set only at the end of a successful init. notifyScene does nothing while it is false, and
     * init uses it to run tracking, channel setup and the INIT scene just once.
     */
    var initialized = false

    //key：渠道id
    val rePushCache = LinkedHashMap<String, PushWorkEntity>()

    /**
     * Maps a push id to a paired push id; removeWork follows one step of it to clear the paired
     * work too, removing the entry as it goes.
     */
    val pushIdMap = LinkedHashMap<Int, Int>()

    var pendingCount = 0
    /**
     * Own scope on the background dispatcher, used by addWork for the timer coroutine.
     */
    val scope = ScopeFactory.create(ScopeJob() + DispatcherHolder.background)

    /**
     * Each re-push channel maps to the config of the push it repeats; morning and evening share
     * morningPushTimed. Any other channel, including an unknown one, yields false.
     */
    fun isRePushEnabled(channel: String): Boolean {
        val remoteConfig = RemoteConfigHelper.pushConfig()
        return when (channel) {
            "unlock_repush_period" -> remoteConfig.newsPushPeriod.rePushExist

            "unlock_repush_morning",
            "unlock_repush_evening" -> remoteConfig.morningPushTimed.rePushExist

            "unlock_repush_extreme" -> remoteConfig.extremeWeatherPush.rePushExist
            else -> false
        }
    }

    /**
     * Caches the work under its channel only when re-push is enabled and the screen is off; a
     * later call for the same channel replaces the entry, which getRePushWork reads and
     * removeRePushCache clears.
     */
    fun tryRePush(work: PushWorkEntity) {
        val channel = work.type
        val rePushExist = isRePushEnabled(channel)
        val isScreenOn = AppUtils3.isScreenInteractive(Analytics.application())
        DebugLog.log("re push cache: channel=$channel, rePushExist=$rePushExist, isScreenOn=$isScreenOn")

        if (rePushExist && !isScreenOn) {
            rePushCache[channel] = work
        }
    }

    fun notifyScene(channel: String?, scene: PushScene) {
        if (!initialized) return
        // A null channel selects every task; otherwise only tasks whose channel equals it.
        val list = getPushTypes().filter {
            channel == null || it.channel == channel
        }
        // For BACKGROUND_UNLOCK every selected task gets the scene and its result is ignored. For
        // other scenes the loop stops after the first task that returns true: with tasks A, B, C
        // where B returns true, C is never called.
        var scheduled = false
        for (task in list) {
            if (scheduled) break

            if (scene == PushScene.BACKGROUND_UNLOCK) {
                task.onScene(scene)
            } else {
                scheduled = task.onScene(scene)
            }
        }
    }

    /**
     * Records the start event, then launches StartWorkBlock in the app scope, so the work runs
     * after this returns; type is used only in the event.
     */
    fun startWork(work: PushWorkEntity, type: String) {
        val channel = work.type
        val scene = work.scene

        Analytics.tracker().sendEvent(
            "push_work_start",
            "channel" to channel,
            "type" to type,
            "scene" to scene.name
        )
        CoroutineLauncher.launch(Analytics.appScope, null, StartWorkBlock(work, null), 3)
    }

    fun addWork(work: PushWorkEntity) {
        synchronized(workQueue) {
            // Zero delay runs the work at once and keeps it out of the queue. Any other delay
            // queues it and restarts the timer, but only a positive delay also schedules a
            // background job: with delayTime -1 the work is queued and any job under its tag is
            // cancelled, with nothing new enqueued.
            if (work.delayTime == 0L) {
                Analytics.tracker().sendEvent(
                    "push_work_add",
                    "channel" to work.type,
                    "type" to "now",
                    "scene" to work.scene.name
                )
                DebugLog.log("pushManager doNowWork=$work")
                startWork(work, "now")
            } else {
                PushHelper.trackPushAdd(work.type, "time", work.scene.name)
                DebugLog.log("pushManager Add TimerWork:${work.type} -> ${work.delayTime}")

                workQueue.removeIf { it.tag == work.tag }
                workQueue.add(work)
                // The previous timer is cancelled before relaunch, so it is replaced and the new
                // one starts from the updated queue.
                timerJob?.cancel(null)
                timerJob = CoroutineLauncher.launch(scope, null, PushTimerBlock(2, null), 3)

                // Clears a job already scheduled under this tag, so re-adding a work replaces its
                // schedule instead of adding a second one.
                AppUtils.workScheduler().cancelByTag(work.tag)

                if (work.delayTime > 0) {
                    PushHelper.trackPushAdd(work.type, "work", work.scene.name)
                    DebugLog.log("pushManager Add workManager:${work.type} -> ${work.delayTime}")
                    // Input data carries type and scene name, the News fields when the payload is
                    // News, and the push id only when it is non-zero.
                    val qr = WorkDataBuilder(1)
                    qr.putString("type", work.type)
                    qr.putString("scene", work.scene.name)
                    val data = work.data
                    if (data is News) {
                        NewsWorkData.put(data, qr)
                    }
                    if (work.pushId != 0) {
                        qr.values.put("PushWork.pushId", work.pushId)
                    }
                    val data2 = WorkData(qr.values)
                    WorkData.validate(data2)

                    // Enqueued under work.tag, which is what the cancelByTag above matches on the
                    // next add of the same tag.
                    AppUtils.workScheduler().enqueue(
                        PushWork::class.java,
                        work.tag,
                        work.delayTime,
                        data2,
                        work.needNet
                    )
                }
            }
        }
    }

    /**
     * Looks in the id map of the first task for the channel and matches the push id among its
     * values; an unknown channel gives false.
     */
    fun containsPushId(pushId: Int, channel: String): Boolean {
        val task = getPushTypes().find { it.channel == channel } ?: return false
        return task.pushIds.containsValue(pushId)
    }

    /**
     * Records pushId under key id in that task's map; a repeated id overwrites, and an unknown
     * channel is ignored.
     */
    fun putPushId(pushId: Int, id: Long, channel: String) {
        val task = getPushTypes().find { it.channel == channel } ?: return
        task.pushIds[id] = pushId
    }

    /**
     * Removes only the first entry whose value is the push id; other keys with the same value
     * stay. An unknown channel or id changes nothing.
     */
    fun removePushId(id: Int, channel: String) {
        val task = getPushTypes().find { it.channel == channel } ?: return
        val map = task.pushIds
        val key = map.entries.find { it.value == id }?.key
        if (key != null) map.remove(key)
    }

    /**
     * Drops every queued work with this push id; removeWork calls it while holding the workQueue
     * lock.
     */
    fun removeWorkById(id: Int) {
        val result = workQueue.removeIf { it.pushId == id }
        DebugLog.log("push manager remove add push $id , result is $result")
    }

    /**
     * 移除工作（同时移除其重推工作）
     */
    fun removeWork(id: Int, channel: String) {
        synchronized(workQueue) {
            // Example: with pushIdMap {7 → 9}, removeWork(7, c) drops works and re-pushes for id
            // 7, removes the entry, then does the same for 9; with no entry it stops after id 7.
            removeWorkById(id)
            removeRePush(id, channel)
            val remove: Int = pushIdMap.remove(id) ?: return

            removeWorkById(remove)
            removeRePush(remove, channel)
        }
    }

    /**
     * 根据渠道移除重复推送
     */
    fun removeRePush(id: Int, channel: String) {
        // For the add-push channel every queued work of that type goes, whatever its id; ref logs
        // the last one matched.
        if (channel == "unlock_add_push") {
            var ref: PushWorkEntity? = null
            val result = workQueue.removeIf {
                val matched = it.type == channel
                if (matched) ref = it
                matched
            }
            DebugLog.log("push manager remove re push $ref , result is $result (by add push)")
            return
        }

        // For the period channel only queued period re-push works with the same push id go; other
        // channels remove nothing.
        if (channel == "period_news_push") {
            val result = workQueue.removeIf { it.pushId == id && it.type == "unlock_repush_period" }
            DebugLog.log("push manager remove re push $id , result is $result (by period)")
        }
    }

    /**
     * Checks in order: the resident channel returns resident; forced mute or a channel in the mute
     * list returns mute; morning and evening return sound_and_vibration_high when day/night high
     * priority is on; otherwise notiLevel 1, 2 and 3 map to vibration, sound and
     * sound_and_vibration, 4 to the high variant, and any other level to mute. Example: period
     * push with notiLevel 2 gives sound.
     */
    fun getSoundType(type: String, forceMute: Boolean): String {
        if (type == "resident_news_push") {
            return "resident"
        }
        val config = RemoteConfigHelper.pushConfig()
        // Evening reads the morning config as well, so both follow one notiLevel.
        val entity: NewsPushConfigEntity? = when (type) {
            "extreme_weather_push" -> config.extremeWeatherPush
            "period_news_push" -> config.newsPushPeriod
            "morning_news_push" -> config.morningPushTimed
            "evening_news_push" -> config.morningPushTimed
            "exit_news_push" -> config.newsPushExit
            "unlock_news_push" -> config.newsPushUnlock
            "resident_news_push" -> config.residentPush
            "today_weather_push" -> config.weatherPush
            else -> null
        }
        // Channels without a config entry get level 3, so sound_and_vibration unless muted.
        val soundMode = if (entity != null) entity.notiLevel else 3
        // 这些渠道始终静音
        val muteTypes = ListUtils.of(
            arrayOf(
                "unlock_newer_recall", "unlock_add_push", "exit_add_push",
                "unlock_repush_extreme", "unlock_repush_morning", "unlock_repush_evening", "unlock_repush_period"
            )
        )
        if (!forceMute && !muteTypes.contains(type)) {
            if (!RemoteConfigHelper.isDayNightHighPriority() ||
                type != "morning_news_push" && type != "evening_news_push"
            ) {
                if (soundMode == 1) {
                    return "vibration"
                }
                if (soundMode == 2) {
                    return "sound"
                }
                if (soundMode == 3) {
                    return "sound_and_vibration"
                }
                if (soundMode != 4) {
                    return "mute"
                }
            }
            return "sound_and_vibration_high"
        }
        return "mute"
    }

    fun getRePushWork(channel: String): PushWorkEntity? {
        return rePushCache[channel]
    }

    fun removeRePushCache(channel: String) {
        if (rePushCache.containsKey(channel)) {
            rePushCache.remove(channel)
        }
    }

    /**
     * The limit defaults to 15 and takes the remote value zn_max_push_count only when that value
     * has a non-zero source, is non-empty and parses as an Int; a parse failure is recorded with
     * its content and keeps the default. Example: limit 15 with 18 active notifications sorts them
     * and cancels the first three other than id 1; with 15 or fewer nothing is cancelled. Failures
     * while reading or cancelling are recorded, not thrown.
     */
    fun limitNotifications() {
        var value: Any = 15
        val configValue = RemoteConfigValues.get("getInstance(...)", "zn_max_push_count")
        if (configValue.source != 0) {
            try {
                if (!TextUtils.isEmpty(configValue.asString())) {
                    val content = configValue.asString()
                    val parsed: Any? = try {
                        JsonConfig.instance.adapter(Int::class.javaObjectType).fromJson(content)
                    } catch (e: Exception) {
                        CrashReporter.get().setCustomKey("content", content)
                        CrashReporter.get().recordException(e)
                        e.printStackTrace()
                        null
                    }
                    if (parsed != null) {
                        value = parsed
                    }
                }
            } catch (e: Exception) {
                RemoteConfigValues.onError(e)
            }
        }
        // value is either the default Int or the parsed Int, so the cast holds.
        val maxNotifications = (value as Number).toInt()
        try {
            val application = Analytics.application()
            val notificationManager = NotificationManagerWrapper(application).notificationManager
            val list = ActiveNotifications.of(notificationManager)

            if (list.size >= maxNotifications + 1) {
                val listO = list.sortedWith(NotificationComparator(19))
                // Skipping id 1 does not use up deleteCount, so the number cancelled stays list
                // size minus the limit unless too few other notifications exist.
                var deleteCount = listO.size - maxNotifications

                for (notification in listO) {
                    // id 为 1 的通知不删除
                    if (notification.id == 1) continue
                    if (deleteCount > 0) {
                        notificationManager.cancel(null, notification.id)
                        deleteCount--
                    } else {
                        break
                    }
                }
            }
        } catch (e: Exception) {
            val cr = CrashReporter.get()
            cr.recordException(e)
        }
    }

    /**
     * The stored count uses -1 for none: -1 becomes 1, 4 becomes 5. The event is posted after the
     * count is saved.
     */
    fun addNewsNotify(news: News) {
        val accountLoginRepository = Analytics.preferences()
        val value = accountLoginRepository.getValue(-1, "notify_msg_count") as Number
        val hasValue = value.toInt()
        val count = if (hasValue != -1) hasValue + 1 else 1

        accountLoginRepository.putValue(count, "notify_msg_count")

        SharedEventBus.flowFor(NewsNotifyEvent::class.java).post(
            NewsNotifyEvent(news)
        )
    }

    /**
     * Counts at or below 1 reset to -1 rather than 0: 3 becomes 2, 1 becomes -1, and -1 stays -1.
     */
    fun decrementNotifyCount() {
        val accountLoginRepository = Analytics.preferences()
        val value = accountLoginRepository.getValue(-1, "notify_msg_count") as Number
        val current = value.toInt() - 1

        accountLoginRepository.putValue(if (current > 0) current else -1, "notify_msg_count")
    }

    // Conversation shortcuts added for pushes in this process.
    var shortcutCount = 0

    // News fetched for the new-user recall push, shown by showRecall if still unread.
    var recallNews: News? = null

    /**
     * Reads and writes pendingCount directly.
     */
    var pushCount: Int
        get() = pendingCount
        set(value) {
            pendingCount = value
        }

    val pairedPushIds: LinkedHashMap<Int, Int>
        get() = pushIdMap

    /**
     * Both this and getChannelId return getSoundType's result unchanged.
     */
    fun channelIdFor(type: String, forceMute: Boolean): String = getSoundType(type, forceMute)

    fun getChannelId(type: String, forceMute: Boolean): String = getSoundType(type, forceMute)

    fun markShown(news: News) = addNewsNotify(news)

    // A clicked push is handled like a removed one: its work and re-push go, then its id.
    fun recordClick(pushId: Int, channel: String) = removeWork(pushId, channel)

    /**
     * Removes only the task's push id record; queued work and re-push entries stay.
     */
    fun removeRecord(pushId: Int, channel: String) = removePushId(pushId, channel)

    fun request(channel: String?, scene: PushScene) = notifyScene(channel, scene)

    /**
     * Always forced, so it re-runs init even after the first success.
     */
    fun update(context: Context, force: Boolean) = init(context, force)

    /**
     * Fetches one news item for the recall push while the user, who has read nothing yet, leaves
     * the app. A failed fetch keeps the previous item.
     */
    suspend fun refreshRecall() {
        // requestFre is read as minutes for the first argument, converted to milliseconds (30
        // gives 1,800,000), and passed unchanged further on.
        val config = RemoteConfigHelper.pushConfig().newsPushExit
        val news = Analytics.newsRepository().fetchNewsList(
            NewsType.BACKGROUND,
            config.requestFre * 60 * 1000L,
            1,
            config.requestFre,
            null,
        ) ?: return
        recallNews = news
        DebugLog.log("pushManager refresh recall ${news.id}")
    }

    /**
     * Shows the recall push only while the app is in the background and nothing has been read
     * since; the news is used once.
     */
    suspend fun showRecall(type: String, scene: String) {
        val news = recallNews
        // Skipped when no news is cached, the app is not in the background, or a first read time
        // has been recorded.
        if (news == null || !ActivityTracker3.inBackground || Analytics.prefs().firstReadTime > 0) {
            DebugLog.log("pushManager recall skipped: type=$type, scene=$scene")
            return
        }
        // Cleared before showing, so a second call cannot reuse it even if showing throws; an
        // unknown scene name makes valueOf throw after the clear.
        recallNews = null
        PushNotifier.THREE_MODE.showNewsPush(news, type, PushScene.valueOf(scene), 0)
    }

    /**
     * The first call builds the tasks through the lazy value; later calls get the same list.
     */
    fun getPushTypes(): List<PushTask> {
        return pushTypes.value
    }

    fun init(context: Context, force: Boolean) {
        if (initialized && !force) return
        // From API 33 the runtime POST_NOTIFICATIONS grant counts (0 means granted); below it only
        // the notification manager check applies.
        val isSystemAllow = if (Build.VERSION.SDK_INT >= 33) {
            val permission = "android.permission.POST_NOTIFICATIONS"
            ContextCompat.checkSelfPermission(context, permission) == 0
        } else {
            true
        }
        val isNotificationEnabled = NetworkStateChecker.isEnabled(NotificationManagerWrapper(context).notificationManager)
        val hasNotifyPermission = isSystemAllow && isNotificationEnabled
        val loginRepo = Analytics.userRepository()
        val isLogin = loginRepo.hasUserInfo()
        val isAgreePrivacy = PrivacyConsent.isAgreed()

        // Reported only before the first success, so forced re-runs do not report again.
        if (!initialized) {
            val canNext = hasNotifyPermission && isLogin && isAgreePrivacy
            TrackerParams.tracker(hasNotifyPermission.toString(), "permission", isAgreePrivacy.toString(), "privacy").report(
                "push_init",
                "canNext" to canNext.toString(),
                "login" to isLogin.toString(),
                "permission" to hasNotifyPermission.toString(),
                "privacy" to isAgreePrivacy.toString()
            )
        }
        if (!hasNotifyPermission) {
            val application = Analytics.application()
            // Rechecked against the application context; if still missing, the stored topics plus
            // type_period are unsubscribed and cleared, so a later call finds them empty and skips
            // the unsubscribe.
            if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(application, "android.permission.POST_NOTIFICATIONS") != 0 ||
                !NetworkStateChecker.isEnabled(NotificationManagerWrapper(application).notificationManager)
            ) {
                val string = Analytics.settings().pushTopic
                val string2 = Analytics.settings().pushTopicSecondary
                if (string.isNotEmpty() || string2.isNotEmpty()) {
                    FcmUtils.unsubscribeFromTopics(ListUtils.of(arrayOf(string, string2, "type_period")))
                    Analytics.settings().pushTopic = ""
                    Analytics.settings().pushTopicSecondary = ""
                }
            }
            // Returns before channel setup and subscription, leaving initialized unchanged.
            return
        }

        if (!initialized) {
            // Channels are set up only while initialized is still false, on a run that has
            // permission.
            EcpmUtil.setupNotificationChannels(context)
        }
        if (!isLogin) {
            DebugLog.log("pushManager init isLogin = false")
            return
        }
        if (!isAgreePrivacy) {
            DebugLog.log("pushManager init isAgreePrivacy = false")
            return
        }
        // Subscribes on every run that passes the checks, forced ones included.
        FcmUtils.subscribeToTopics("pushManager")

        val types = getPushTypes()
        var index = 0
        // Every task is initialized on each successful run; INIT goes out only on the first,
        // before initialized becomes true.
        while (index < types.size) {
            val action = index
            types[action].initialize()
            if (!initialized) {
                types[action].onScene(PushScene.INIT)
            }
            index++
        }
        initialized = true
        DebugLog.log("pushManager init success")
    }
}
